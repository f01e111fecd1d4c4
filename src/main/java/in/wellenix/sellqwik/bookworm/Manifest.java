/*
 * Holds the app's custom permission names as string constants, nested under a permission class.
 */
package in.wellenix.sellqwik.bookworm;

public final class Manifest
{
	/** Permissions declared by the app. */
	public static final class permission
	{
		public static final String C2D_MESSAGE = "in.wellenix.sellqwik.bookworm.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "in.wellenix.sellqwik.bookworm.permission.MAPS_RECEIVE";

	};
}
