/*
 * Keeps the CapacitacionView given to its constructor and defines no further operations.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import py.gov.dncp.sicp.android.beta.view.CapacitacionView;

public class CapacitacionPresenterImpl implements CapacitacionPresenter {

    private CapacitacionView view;

    public CapacitacionPresenterImpl(CapacitacionView view) {
        this.view = view;
    }
}
