package app.youtube;

import android.database.Cursor;
import android.text.TextUtils;

import app.item.ContentItem;
import app.item.ZalsaViaItem;

public class CardCursorMapper {

    /**
     * Returns a ZalsaViaItem only for rows whose card_docs column is null or empty. Other rows
     * yield null.
     */
    public ContentItem parseCard(Cursor cursor) {
        String cardDocs = cursor.getString(cursor.getColumnIndex("card_docs"));
        if (TextUtils.isEmpty(cardDocs)) {
            int layout = cursor.getInt(cursor.getColumnIndex("layout"));
            return ZalsaViaItem.fromCursor(cursor);
        }

        return null;
    }
}
