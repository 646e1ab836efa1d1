/*
 * Keeps the BusquedaView given to its constructor and defines no other behaviour.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import py.gov.dncp.sicp.android.beta.view.BusquedaView;

public class BusquedaPresenterImpl implements BusquedaPresenter {

    private BusquedaView mView;

    public BusquedaPresenterImpl(BusquedaView view) {
        this.mView = view;
    }
}
