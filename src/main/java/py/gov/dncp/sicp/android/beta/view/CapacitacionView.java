/*
 * Minimal view contract that only lets the presenter obtain a Context.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

public interface CapacitacionView {

    Context getContext();

}
