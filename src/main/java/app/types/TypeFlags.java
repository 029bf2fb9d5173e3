/*
 * Abstract holder of a private boolean exposed read-only through getFlag. The nested final
 * subclass OwnedFlags adds a SuggestionItemData owner, also exposed read-only.
 */
package app.types;

import com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionItemData;

public abstract class TypeFlags {
    private boolean flag;

    public final boolean getFlag() {
        return flag;
    }
    
    public static final class OwnedFlags extends TypeFlags {

		private SuggestionItemData owner;

		public final SuggestionItemData getOwner() {
	        return owner;
	    }
	}
}
