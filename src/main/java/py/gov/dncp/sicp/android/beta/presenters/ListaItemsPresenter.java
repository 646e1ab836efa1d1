package py.gov.dncp.sicp.android.beta.presenters;

/**
 * Pide los items de una convocatoria o, con idLote, los de uno de sus lotes.
 */
public interface ListaItemsPresenter {

    void obtenerItems(String idConvocatoria, String idLote);
}
