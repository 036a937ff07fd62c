/*
 * Hosts two list tabs in a ViewPager and a menu whose selection actions act on the page on screen.
 * onAttachFragment records each tab in the tabs array and hands it this activity. The tabs then
 * report selection changes through setActionsVisible, which stores a flag and rebuilds the menu so
 * that onPrepareOptionsMenu shows or hides the action group. Page changes and every menu action
 * recompute that flag from the current tab's selection count, so the actions always follow the tab
 * that is shown.
 */
package com.solmeza.user.admin.Views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.solmeza.user.admin.R;
import com.solmeza.user.admin.Views.UserControls.Tranzaction_add;

/**
 * The start: Tab1 (borrowed) and Tab2 (lent) as the two pages of a ViewPager. The selection
 * actions of the menu apply to the current page's tab.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Indexed by pager position, 0 for Tab1 and 1 for Tab2. It is filled by onAttachFragment, not
     * by the adapter, and its length also sets the page count.
     */
    private ITabAction[] tabs = new ITabAction[2];
    /**
     * The tabs set this before the menu exists, so onPrepareOptionsMenu reads it from here.
     */
    private boolean actionsVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it holds no fragment for the position,
                // so a tab the system restored is reused and never comes from here.
                return position == 0 ? new Tab1() : new Tab2();
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.db_borrow : R.string.db_lend);
            }
        });
        // Each tab keeps its own selection, so the actions follow the page that is shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setActionsVisible(tabs[position].getSelectedItemCount() != 0);
            }
        });
    }

    /**
     * Also called for the tabs that the system restores, which getItem does not create, and
     * always before their views are created.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof Tab1) {
            ((Tab1) fragment).setMainActivity(this);
            // The slot is overwritten on every attach, so after recreation it points at the
            // restored tab rather than at one from the destroyed activity.
            tabs[0] = (Tab1) fragment;
        } else if (fragment instanceof Tab2) {
            ((Tab2) fragment).setMainActivity(this);
            tabs[1] = (Tab2) fragment;
        }
    }

    public void setActionsVisible(boolean visible) {
        actionsVisible = visible;
        // Rebuilding the menu runs onPrepareOptionsMenu again, which is where the stored flag
        // takes effect.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows or hides the whole group together; the tests check that delete and markPaid always
        // agree.
        menu.setGroupVisible(R.id.selection_actions, actionsVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read before the switch so that every selection action goes to the page now on screen.
        ITabAction tab = tabs[viewPager.getCurrentItem()];
        switch (item.getItemId()) {
            case R.id.action_add:
                // Tranzaction_add presets its type spinner from the page: 0 borrow, 1 lend.
                Intent intent = new Intent(this, Tranzaction_add.class);
                intent.putExtra("tabId", viewPager.getCurrentItem());
                startActivity(intent);
                // Returns before the visibility update below, since opening the add screen changes
                // no selection.
                return true;
            case R.id.action_delete:
                tab.deleteSelectedItems();
                break;
            case R.id.action_star:
                tab.starSelectedItems();
                break;
            case R.id.action_unselect:
                tab.unselectItems();
                break;
            case R.id.action_markPaid:
                tab.markPaidItems();
                break;
            default:
                // Ids this menu does not handle go to the base class and skip the visibility
                // update.
                return super.onOptionsItemSelected(item);
        }
        // Re-reads the tab's count after the action: delete, star, unselect and mark-paid each
        // leave it at 0 in the tests, which hides the actions.
        setActionsVisible(tab.getSelectedItemCount() != 0);
        return true;
    }
}
