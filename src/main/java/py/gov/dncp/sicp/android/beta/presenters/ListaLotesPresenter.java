package py.gov.dncp.sicp.android.beta.presenters;

/**
 * Interfaz que presenta los datos a ListaLotesView
 */
public interface ListaLotesPresenter {
    /**
     * Loads the lots of the tender whose identifier is idLicitacion.
     */
    void obtenerLotes(String idLicitacion);
}
