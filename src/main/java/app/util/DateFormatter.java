/*
 * Formats epoch milliseconds as dd/MM/yyyy in the default locale and time zone.
 */
package app.util;

import java.text.SimpleDateFormat;

public class DateFormatter {
   public static String formatDate(long timestamp){
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
      return dateFormat.format(timestamp);
   }
}
