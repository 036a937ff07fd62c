/*
 * Displays one stored transaction read-only, loaded by the integer "id" extra. It lets the user
 * close back to MainActivity or reopen the same record in Tranzaction_add for editing. It also
 * loads a banner ad into the layout's AdView and passes the activity's pause, resume and destroy
 * callbacks on to it.
 */
package com.solmeza.user.admin.Views.UserControls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmeza.user.admin.Entities.Tranzaction;
import com.solmeza.user.admin.R;
import com.solmeza.user.admin.Repositories.Defs;
import com.solmeza.user.admin.Repositories.TranzactionRepository;
import com.solmeza.user.admin.Views.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Tranzaction_view extends AppCompatActivity {

    /**
     * Kept as a field so the edit handler can pass the same id on to Tranzaction_add.
     */
    private Integer tranzactionId;
    private AdView mAdView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tranzaction_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        tranzactionId = bundle.getInt("id");

        TranzactionRepository tranRep = new TranzactionRepository(getBaseContext());
        Tranzaction tran = tranRep.find(tranzactionId);

        TextView subject = findViewById(R.id.tranzaction_view_subject);
        TextView amount = findViewById(R.id.tranzaction_view_amount);
        TextView owedDate = findViewById(R.id.tranzaction_view_owedDate);
        TextView dueDate = findViewById(R.id.tranzaction_view_dueDate);
        TextView des = findViewById(R.id.tranzaction_view_description);
        TextView status = findViewById(R.id.tranzaction_view_status);
        TextView tranType = findViewById(R.id.tranzaction_view_tranType);
        TextView createdDate = findViewById(R.id.tranzaction_view_createdDate);
        TextView markStatus = findViewById(R.id.tranzaction_view_markStatus);

        subject.setText(tran.subject);
        // Amount and unit are joined with a space; for example, "12.50" and "USD" show as "12.50
        // USD".
        amount.setText(tran.amount + " " + tran.currencyUnit);
        owedDate.setText(tran.owedDate);
        dueDate.setText(tran.dueDate);
        des.setText(tran.description);
        status.setText(tran.tranStatus);
        tranType.setText(tran.tranType);
        createdDate.setText(tran.createDate);
        // Only the exact Marked name shows "Important!"; any other starState shows "Normal".
        if (tran.starState.equals(Defs.starStatuses.Marked.toString())) {
            markStatus.setText("Important!");
        } else {
            markStatus.setText("Normal");
        }

        //region [Event Handlers]
        Button btnClose = findViewById(R.id.tranzaction_view_btnClose);
        Button btnEdit = findViewById(R.id.tranzaction_view_btnEdit);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), Tranzaction_add.class);
                // Tranzaction_add reads this with getInt; a nonzero id puts it in edit mode, and
                // because tabId is absent, the record supplies the type selection.
                intent.putExtra("id", tranzactionId);
                startActivity(intent);
            }
        });
        //endregion

        // region [AdMob Event Handler]
        mAdView = findViewById(R.id.adView);
        // Ad requests from the emulator are flagged as test traffic.
        AdRequest adRequest  = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mAdView.loadAd(adRequest);
        // endregion

    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass call, and in onResume it is resumed after it, so
        // it stays idle while the activity is in the background.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad view's resources before the activity itself is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
