/*
 * Declares no methods; BusquedaPresenterImpl implements it.
 */
package py.gov.dncp.sicp.android.beta.presenters;

public interface BusquedaPresenter {
}
