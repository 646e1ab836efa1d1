/*
 * Declares loading of one page of capacitaciones; pages count from 1.
 */
package py.gov.dncp.sicp.android.beta.presenters;

public interface ListaCapacitacionPresenter {

    void cargarCapacitaciones(int page);

}
