/*
 * Prepares the app at startup. iniciar checks Play services, reads the account and tells the view
 * whether registration is needed. cargarCatalogos brings the lookup catalogs into Realm before
 * opening the procurement list. Each faltan check adds one to pendientes, and every guardar
 * callback calls terminar on success or failure. The answer that brings the count to zero opens
 * the list, so failed catalogs do not block startup. realm and sharedPref are set in
 * cargarCatalogos and used later by the callbacks.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Entidad;
import py.gov.dncp.sicp.android.beta.model.Etapa;
import py.gov.dncp.sicp.android.beta.model.ItemNivel4;
import py.gov.dncp.sicp.android.beta.model.TipoFecha;
import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;
import py.gov.dncp.sicp.android.beta.network.CallbackProximo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.services.ContratacionesAPIService;
import py.gov.dncp.sicp.android.beta.util.AuthorizationAccess;
import py.gov.dncp.sicp.android.beta.view.SplashView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implementacion del presentador de inicio. Un catalogo se carga cuando Realm no tiene ninguno o
 * cuando un push de sincronizacion dejo su bandera en las preferencias; la bandera se borra al
 * guardarlo.
 */
public class SplashPresenterImpl implements SplashPresenter {

    private static final String TAG = "SplashPresenterImpl";

    private SplashView mView;
    private SharedPreferences sharedPref;
    private Realm realm;

    /**
     * Catalogos pedidos que aun no respondieron.
     */
    private int pendientes;

    public SplashPresenterImpl(SplashView pView) {
        this.mView = pView;
    }

    @Override
    public void iniciar() {
        // If the Play services check fails, nothing else in iniciar runs.
        if (!mView.checkPlayServices())
            return;
        // Deja la cuenta en AuthorizationAccess.getMail() para las demas pantallas.
        AuthorizationAccess.getMail(mView.getContext());
        // Passes true when the stored registration id is empty, which asks the view to register
        // the device.
        mView.actualizarRegistrationId(AuthorizationAccess.getRegistrationId(mView.getContext()).isEmpty());
    }

    /**
     * Sin token o con errores de red igual sigue a la lista de licitaciones.
     */
    @Override
    public void cargarCatalogos() {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(mView.getContext());
        realm = Realm.getInstance(mView.getContext());

        // All six checks run before any request, so pendientes already holds the full count before
        // the first callback can decrement it.
        final boolean categorias = faltan(Categoria.class, Parametro.ACT_CATEGORIAS);
        // Catalogs without a flag key are reloaded only when their Realm table is empty.
        final boolean etapas = faltan(Etapa.class, null);
        final boolean tiposFecha = faltan(TipoFecha.class, null);
        final boolean tiposProcedimiento = faltan(TipoProcedimiento.class, Parametro.ACT_TIPOS_PROCEDIMIENTO);
        final boolean entidades = faltan(Entidad.class, Parametro.ACT_CONVOCANTES);
        final boolean items = faltan(ItemNivel4.class, null);
        // When every catalog is present and no flag is set, no token is requested and the list
        // opens at once.
        if (pendientes == 0) {
            mView.irListaLicitaciones();
            return;
        }

        NetworkAccess na = NetworkAccess.getInstance(mView.getContext());
        final ContratacionesAPIService service = na.getService();
        // The requests start without waiting for one another. The order of the answers does not
        // matter, because each one only saves its own list and decrements the counter.
        na.getAccessToken(new CallbackProximo() {
            @Override
            public void proximaEjecucion(String accessToken) {
                String authorization = "Bearer " + accessToken;
                if (categorias)
                    service.getCategorias(authorization, guardar(Parametro.ACT_CATEGORIAS));
                if (etapas)
                    service.getEtapas(authorization, guardar(null));
                if (tiposFecha)
                    service.getTiposFecha(authorization, guardar(null));
                if (tiposProcedimiento)
                    service.getTiposProcedimiento(authorization, guardar(Parametro.ACT_TIPOS_PROCEDIMIENTO));
                if (entidades)
                    service.getEntidades(authorization, guardar(Parametro.ACT_CONVOCANTES));
                if (items)
                    service.getItemsNivel4(authorization, guardar(null));
            }

            @Override
            public void onError() {
                Log.e(TAG, "No se obtuvo el token de acceso");
                // A token error opens the list while pendientes is still above zero. No request
                // was sent, so no callback will ever call terminar.
                mView.irListaLicitaciones();
            }
        });
    }

    /**
     * True, y cuenta un pendiente, si el catalogo esta vacio o su bandera esta puesta.
     */
    private boolean faltan(Class<? extends RealmObject> clase, String bandera) {
        // Example: if Categoria already has rows in Realm but ACT_CATEGORIAS is true, the catalog
        // still counts as pending and adds 1 to pendientes.
        boolean cargar = realm.where(clase).findAll().isEmpty()
                || (bandera != null && sharedPref.getBoolean(bandera, false));
        if (cargar)
            pendientes++;
        return cargar;
    }

    /**
     * Guarda la lista recibida en Realm (reemplaza los registros con la misma clave) y borra la
     * bandera del catalogo.
     */
    private <E extends RealmObject> Callback<List<E>> guardar(final String bandera) {
        return new Callback<List<E>>() {
            @Override
            public void success(List<E> lista, Response response) {
                // Each catalog is written in its own transaction, so its list is stored as a
                // whole.
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(lista);
                realm.commitTransaction();
                if (bandera != null)
                    sharedPref.edit().putBoolean(bandera, false).commit();
                terminar();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "No se pudo cargar un catalogo: " + error.getMessage());
                // Failures also count down, so the list opens even when a catalog could not be
                // loaded.
                terminar();
            }
        };
    }

    private void terminar() {
        // Example: with three catalogs pending, the third answer, whether success or failure,
        // brings the count to 0 and opens the list.
        pendientes--;
        if (pendientes == 0)
            mView.irListaLicitaciones();
    }
}
