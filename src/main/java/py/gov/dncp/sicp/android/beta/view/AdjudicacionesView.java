/*
 * Contract for the award-list screen: it receives the lists to display, gives out its Context, and
 * toggles its not-found error, progress and content states.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

import java.util.List;

public interface AdjudicacionesView {

    Context getContext();

    void llenarListaAdjudicaciones(List<py.gov.dncp.sicp.android.beta.model.List> listas);

    void showError404();
    void hideError404();

    void showProgressBar();
    void hideProgressBar();

    void showContent();
    void hideContent();

}
