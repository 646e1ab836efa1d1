/*
 * Declares no methods; CapacitacionPresenterImpl implements it.
 */
package py.gov.dncp.sicp.android.beta.presenters;

public interface CapacitacionPresenter {
}
