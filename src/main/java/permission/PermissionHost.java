package permission;

/** An activity that asks runtime permissions through its PermissionHelper. */
public interface PermissionHost {
    PermissionHelper getPermissionHelper();
}
