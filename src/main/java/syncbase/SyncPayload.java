package syncbase;

import java.util.List;

/**
 * One batch to send to the sync server: its entries, the kind of change (type), the endpoint
 * (tag) and the request body built from the entries.
 */
public interface SyncPayload<T> {
    String getTag();

    int getType();

    String getBody();

    List<T> getData();
}
