/*
 * Reports tablet mode through an optional static provider, answering false when none is set.
 */
package app.compat;

public class TabletModeHelper
{
	private static TabletModeProvider tabletModeProvider;
	
	public static interface TabletModeProvider
	{
		boolean isTabletMode();
	}
	
	public static boolean isTablet()
	{
		if (tabletModeProvider != null)
		{
			return tabletModeProvider.isTabletMode();
		}
		return false;
	}
	
	
}
