/*
 * Inflates the main navigation graph resource without showing it and checks it by node id. The
 * checks cover the start destination, the class each fragment or dialog destination names, the
 * drawer's activity destinations, where each action leads from its own page, and the lottery
 * page's argument. inflate runs before each test and leaves a new NavGraph in graph. The two
 * private helpers look nodes up in that graph and put the id in the failure message when a node or
 * action is missing.
 */
package com.t.p.ui.main;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;

import com.alritro.vpn.proxy.unblock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's navigation graph (MainActivity's NavHost): every destination and action that the
 * code navigates to is there, with the class the code expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainNavGraphTest {

    /**
     * Filled anew by inflate before every test; the tests only read it.
     */
    private NavGraph graph;

    @Before
    public void inflate() {
        // The activity is needed only for its context and fragment manager, which the two fragment
        // navigators take; Robolectric builds it and runs it through setup.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavController controller = new NavController(activity);
        // NavController registers the graph and activity navigators itself. Fragment and dialog
        // navigators must be added before inflating, or the inflater finds no navigator for those
        // destination types and throws. The container id is never used because nothing navigates
        // here.
        controller.getNavigatorProvider().addNavigator(
                new FragmentNavigator(activity, activity.getSupportFragmentManager(), android.R.id.content));
        controller.getNavigatorProvider().addNavigator(
                new DialogFragmentNavigator(activity, activity.getSupportFragmentManager()));
        graph = controller.getNavInflater().inflate(R.xml.mobile_navigation);
    }

    @Test
    public void startsOnTheVpnPageAndHoldsEveryDestinationTheCodeNames() {
        assertEquals(R.id.nav_main, graph.getStartDestination());
        assertClass(R.id.nav_main, "com.t.p.ui.main.MainFragment");
        assertClass(R.id.nav_account, "com.t.p.ui.main.AccountFragment");
        assertClass(R.id.nav_proxy_management, "com.t.p.ui.main.appProxyManage.ProxyManageFragment");
        assertClass(R.id.fragment_proxy_search_result, "com.t.p.ui.main.appProxyManage.ProxySearchResultFragment");
        assertClass(R.id.fragment_profile_manage, "com.t.p.ui.main.vpnProfileManage.ProfileListFragment");
        assertClass(R.id.nav_usage_report, "com.t.p.ui.report.UsageReportFragment");
        assertClass(R.id.nav_lottery_bonus, "com.t.p.ui.main.LotteryBonusFragment");
        assertClass(R.id.dialog_rating, "com.t.p.ui.dialog.RatingDialog");
        // The drawer's activity entries are destinations too, so NavigationUI can open them.
        for (int id : new int[] {R.id.nav_browser, R.id.activity_subscribe, R.id.activity_about, R.id.activity_login}) {
            // Only presence is checked here, because assertClass would fail on activity
            // destinations, which are neither fragment nor dialog destinations.
            assertNotNull(graph.findNode(id));
        }
    }

    @Test
    public void actionsLeadWhereTheirNamesSay() {
        assertAction(R.id.nav_main, R.id.action_nav_main_to_nav_usage_report, R.id.nav_usage_report);
        assertAction(R.id.nav_main, R.id.action_nav_main_to_fragment_profile_manage, R.id.fragment_profile_manage);
        assertAction(R.id.nav_main, R.id.action_nav_main_to_nav_lottery_bonus, R.id.nav_lottery_bonus);
        assertAction(R.id.nav_main, R.id.action_nav_main_to_nav_browser, R.id.nav_browser);
        assertAction(R.id.nav_proxy_management, R.id.action_nav_proxy_management_to_activity_proxy_search_result,
                R.id.fragment_proxy_search_result);
        // Actions belong to their page: the usage report is not reachable by the main page's action from elsewhere.
        assertNull(graph.findNode(R.id.nav_account).getAction(R.id.action_nav_main_to_nav_usage_report));
    }

    @Test
    public void lotteryPageTakesAnOptionalFromArgument() {
        // Arguments are keyed by name; a missing entry gives null and fails the next check.
        NavArgument from = graph.findNode(R.id.nav_lottery_bonus).getArguments().get("from");
        assertNotNull(from);
        assertTrue(from.isNullable());
        // Nullable with no default: callers may navigate here with or without a from value.
        assertNull(from.getDefaultValue());
    }

    private void assertClass(int id, String className) {
        NavDestination node = graph.findNode(id);
        assertNotNull("destination " + id, node);
        // Any node that is not a fragment destination is cast to a dialog destination. An activity
        // or graph node here therefore fails with a ClassCastException rather than with the
        // assertion message.
        String name = node instanceof FragmentNavigator.Destination
                ? ((FragmentNavigator.Destination) node).getClassName()
                : ((DialogFragmentNavigator.Destination) node).getClassName();
        assertEquals(className, name);
    }

    private void assertAction(int from, int action, int to) {
        // getAction looks at the node's own actions and then its parents', so the from node
        // decides which actions are visible. A missing from node throws NullPointerException
        // before the message check.
        NavAction navAction = graph.findNode(from).getAction(action);
        assertNotNull("action " + action, navAction);
        // Only the target id is compared: for example, the nav_main usage report action must point
        // at nav_usage_report. Pop behaviour and argument defaults of the action are not checked.
        assertEquals(to, navAction.getDestinationId());
    }
}
