/*
 * Contract a host activity implements so this package's dialogs can report a confirm click, a
 * tapped list position, a picked date, or a chosen entity or item.
 */
package py.gov.dncp.sicp.android.beta.view.dialogs;

import android.support.v4.app.DialogFragment;

import py.gov.dncp.sicp.android.beta.model.Entidad;
import py.gov.dncp.sicp.android.beta.model.ItemNivel4;

public interface DialogCallback {
    public void onDialogPositiveClick(DialogFragment dialog);
    public void onDialogItemClick(DialogFragment dialog, int position);
    public void onFechaSet(DialogFragment dialog, int year, int month, int day);
    public void onEntidadDialogItemClick(ConvocanteDialog dialog, Entidad entidad);
    public void onItemDialogItemClick(ItemDialog dialog, ItemNivel4 item);
}
