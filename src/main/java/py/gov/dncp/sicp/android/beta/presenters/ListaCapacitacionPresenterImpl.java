/*
 * Fetches capacitaciones page by page from the proxy API and hands them to a
 * ListaCapacitacionesView. cargarCapacitaciones gets the NetworkAccess service and, for page 1
 * only, resets the view behind a progress bar. It then calls llamadaCapacitacionesPendientes,
 * which turns the page into an offset, builds a Basic authorization header and starts an
 * asynchronous call. The success callback stores the server total from page 1 in cantResultados,
 * which decides whether later pages are requested, so page 1 must load before any other. Failures
 * are mapped to network, 404 or generic error views.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.util.Base64;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import py.gov.dncp.sicp.android.beta.model.Capacitacion;
import py.gov.dncp.sicp.android.beta.model.JSONResponseCapacitaciones;
import py.gov.dncp.sicp.android.beta.model.Pagination;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.services.ProxyAPIService;
import py.gov.dncp.sicp.android.beta.util.AuthorizationAccess;
import py.gov.dncp.sicp.android.beta.view.ListaCapacitacionesView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListaCapacitacionPresenterImpl implements ListaCapacitacionPresenter {
    ListaCapacitacionesView mView;
    /**
     * Total item count from page 1's pagination; a later page is requested only while its offset
     * is below it. The starting value 1 lets through offset 0 alone, and a page 1 reply without
     * pagination sets it to 0, which stops all later pages.
     */
    private int cantResultados = 1;
    private NetworkAccess na;
    ProxyAPIService service;

    public ListaCapacitacionPresenterImpl(ListaCapacitacionesView mView) {
        this.mView = mView;
    }

    @Override
    public void cargarCapacitaciones(final int currentPage) {
        Log.i("ListaCapacitacionPres", "cargar capacitaciones");

        // The singleton and its service are fetched again on every call, from the view's context,
        // and the request method then uses the service field.
        na = NetworkAccess.getInstance(mView.getContext());
        service = na.getProxyService();

        // Only the first page clears the screen and shows the progress bar; later pages load
        // behind the list already shown.
        if (currentPage == 1) {
            mView.hideContent();
            mView.hideError();
            mView.showProgressBar();
        }
        llamadaCapacitacionesPendientes(currentPage);
    }



    private void llamadaCapacitacionesPendientes(final int currentPage){
        Map<String, Object> params = new HashMap<>();

        // Pages are 1-based: with a limit of 10, page 3 gives offset 20 and page 1 gives offset 0.
        Integer offset = (currentPage-1) *  Parametro.LIMIT_PARAM_FETCH_CAPACITACIONES;

        Log.i("ListaCapacitacionPres", "llamada a la api offset: " + offset + " limit:" + Parametro.LIMIT_PARAM_FETCH_CAPACITACIONES);

        // Pages past the known total send no request and trigger no view callback; page 1 is always
        // asked, since it shows the progress bar and learns the total again.
        if (currentPage == 1 || offset < cantResultados) {
            // The header is Basic auth over "mail:registrationId", Base64-encoded with NO_WRAP so
            // it stays on one line; getBytes uses the platform default charset.
            String authString = AuthorizationAccess.getMail(mView.getContext()) + ":" +  AuthorizationAccess.getRegistrationId(mView.getContext());
            authString = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);

            service.getCapacitaciones(authString, offset.toString(), Parametro.LIMIT_PARAM_FETCH_CAPACITACIONES.toString(), new Callback<JSONResponseCapacitaciones>() {
                @Override
                public void success(JSONResponseCapacitaciones jsonResponseCapacitaciones, Response response) {
                    Log.i("ListaCapacitacionPres", "llamada a la api: SUCCESS");
                    List<Capacitacion> resultado = jsonResponseCapacitaciones.getList();
                    Pagination p = jsonResponseCapacitaciones.getPaginacion();
                    // Only page 1 refreshes the total, so the count stays fixed while later pages
                    // are appended.
                    if (currentPage == 1) {
                        if(p != null) {
                            cantResultados = p.getTotalItems();
                        }else{
                            cantResultados = 0;
                        }
                    }else{
                        // Later pages pass the number of returned items to the view before the
                        // items themselves.
                        mView.showDeletingItem(resultado.size());
                    }
                    Log.i("ListaCapacitacionPres", "Llenando vista de capacitaciones");
                    mView.llenarCapacitacion(resultado);
                    if (currentPage == 1) {
                        mView.showContent();
                        mView.hideError();
                        mView.hideProgressBar();
                    }
                    Log.i("ListaCapacitacionPres", "Licitaciones mostradas correctamente");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.i("ListaCapacitacionPres", "llamada a la api: FAIL");

                    // None of the failure handling checks the page, so an error on a later page
                    // also hides the list already shown.
                    if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                        Log.i("ListaCapacitacionPres", "error de conexion");
                        mView.showNetworkError();
                        mView.hideProgressBar();
                        mView.hideContent();
                    }
                    if (error.getKind().equals(RetrofitError.Kind.HTTP)) {
                        // An HTTP error carries the response status: 404 goes to showError404, and
                        // every other status, such as 401 or 500, goes to showError500.
                        if (error.getResponse().getStatus() == 404) {
                            Log.i("ListaCapacitacionPres", "error 404 " + error.getResponse().getReason());
                            mView.showError404();
                            mView.hideProgressBar();
                            mView.hideContent();
                        } else {
                            Log.i("ListaCapacitacionPres", "error 404 " + error.getMessage() + " causa:" + error.getResponse().getReason());
                            mView.showError500();
                            mView.hideProgressBar();
                            mView.hideContent();
                        }
                    } else {
                        // Every kind except HTTP ends here. A NETWORK failure has already run the
                        // block above, so it repeats the same view calls, and conversion or
                        // unexpected errors also show the network error.
                        Log.i("ListaCapacitacionPres", "error de red");
                        mView.showNetworkError();
                        mView.hideProgressBar();
                        mView.hideContent();
                    }
                }
            });
        }

    }
}
