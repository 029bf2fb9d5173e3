package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Restore callbacks of {@link BillingFlow}: purchases the store already holds, reported after a
 * query. Every method has an empty default.
 */
public interface PurchaseObserver {
    default void onSubscriptionRestored(Purchase purchase) {}

    default void onProductRestored(Purchase purchase) {}

    /** A purchase was refused because the item is already owned. */
    default void onAlreadyPurchasedItem() {}

    /** The owned purchases found by a query (may be empty). */
    default void onAlreadyPurchasedItems(List<Purchase> purchases) {}
}
