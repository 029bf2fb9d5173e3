/*
 * Shows ProfileListFragment in a bare AppCompatActivity and waits for the server list to fill from
 * the backend, which is started once for the class. It then checks what the node list left behind.
 * After loading, three nodes are stored in AppPreferences and NodeHelper holds a free current
 * node. After a paid node is picked through the adapter's click callback, a SubscribeActivity has
 * been started. The looper is paused, so main-thread work runs only when a test idles it.
 */
package com.t.p.ui.main.vpnProfileManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alritro.vpn.proxy.unblock.R;
import com.app.preference.helper.AppPreferences;
import com.t.p.models.network.response.ResponseNodeListV3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import app.node.NodeHelper;
import testsupport.Backend;
import testsupport.Wait;

/**
 * Picking a server location: the server list fills from the API's node list (backend stand-in), the free
 * node becomes the default, and a paid node picked while unpaid opens the purchase page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileListFragmentTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the class; both tests share the started backend.
        Backend.start();
    }

    private ProfileListFragment show(AppCompatActivity activity) {
        ProfileListFragment fragment = new ProfileListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // With the paused looper, work the fragment posts while starting runs only here.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void theNodeListFillsTheServerListAndTheFreeNodeBecomesTheDefault() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfileListFragment fragment = show(activity);
        RecyclerView list = fragment.requireView().findViewById(R.id.list);

        // The adapter may be set before any data arrives, so the check needs both the adapter and
        // a count of at least three, waited for in real time.
        Wait.until("the API's nodes reach the list", Wait.REAL_TIME, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        List<ResponseNodeListV3.NodeData> nodes = AppPreferences.getInstance().getVpnNodeItemsV3();
        assertEquals(3, nodes.size());
        // unpaid: the free nodes sort first and the first of them is selected as the default
        ResponseNodeListV3.NodeData current = NodeHelper.Companion.getInstance().getCurrentNode();
        assertNotNull(current);
        // Node type 0 is what this test takes as the free node.
        assertEquals(0, current.getNodeType());
    }

    @Test
    public void aPaidNodePickedWhileUnpaidOpensThePurchasePage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfileListFragment fragment = show(activity);
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        Wait.until("the API's nodes reach the list", Wait.REAL_TIME, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);

        ResponseNodeListV3.NodeData paid = null;
        for (ResponseNodeListV3.NodeData node : AppPreferences.getInstance().getVpnNodeItemsV3()) {
            // Keeps the last node whose type is not 0.
            if (node.getNodeType() != 0) paid = node;
        }
        assertNotNull(paid);
        ((app.node.ProfileNodeAdapter) list.getAdapter()).getOnNodeClick().invoke(paid);

        // Calling the adapter's onNodeClick directly skips finding and tapping a row. The purchase
        // page must then be the next activity the host activity started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the purchase page opens", next);
        assertEquals("com.t.p.ui.subscribe.SubscribeActivity", next.getComponent().getClassName());
    }
}
