/*
 * Callbacks a splash view offers: moving on, a context, a Play services check and a registration
 * update.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

public interface SplashView {
    void irListaLicitaciones();
    Context getContext();
    boolean checkPlayServices();
    void actualizarRegistrationId(Boolean actualizar);
}
