package py.gov.dncp.sicp.android.beta.presenters;

/**
 * Takes the page as a String, unlike the int-paged presenters.
 */
public interface ListaItemsPresenter {

    void obtenerItems(String query, String page);
}
