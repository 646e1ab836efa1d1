/*
 * Holds the permission name string as a compile-time constant.
 */
package py.gov.dncp.sicp.android.beta;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "py.gov.dncp.sicp.android.beta.permission.C2D_MESSAGE";
    }
}
