/*
 * Declares loading of the latest licitaciones, one page at a time.
 */
package py.gov.dncp.sicp.android.beta.presenters;

public interface ListaLicitacionPresenter {

    void cargarUltimasLicitaciones(int pagina);
}
