/*
 * Declares one operation that takes a slug and returns nothing.
 */
package py.gov.dncp.sicp.android.beta.presenters;

public interface AdjudicacionesPresenter {

    void obtenerAdjudicaciones(String slug);
}
