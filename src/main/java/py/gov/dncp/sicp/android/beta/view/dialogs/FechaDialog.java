/*
 * Date picker for a form field. newInstance stores the field id in the fragment arguments.
 * onCreateDialog opens a DatePickerDialog on today's date, with this fragment as its listener.
 * onDateSet forwards the picked date, together with this dialog, to the host's onFechaSet, where
 * getIdCampo tells which field the date is for.
 */
package py.gov.dncp.sicp.android.beta.view.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Calendario para elegir la fecha de un campo; avisa la fecha por DialogCallback.onFechaSet.
 */
public class FechaDialog extends CallbackDialog implements DatePickerDialog.OnDateSetListener {

    private static final String ID_CAMPO = "py.gov.contrataciones.idCampo";

    /**
     * @param idCampo id del campo que recibe la fecha, lo devuelve getIdCampo().
     */
    public static FechaDialog newInstance(int idCampo) {
        FechaDialog dialogo = new FechaDialog();
        Bundle args = new Bundle();
        args.putInt(ID_CAMPO, idCampo);
        // The id goes in the arguments bundle rather than a field, so it survives the fragment
        // being recreated.
        dialogo.setArguments(args);
        return dialogo;
    }

    public int getIdCampo() {
        return getArguments().getInt(ID_CAMPO);
    }

    /**
     * El calendario abre en la fecha de hoy.
     */
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        Calendar hoy = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, hoy.get(Calendar.YEAR),
                hoy.get(Calendar.MONTH), hoy.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * El mes llega desde 0 (enero), como en Calendar.
     */
    @Override
    public void onDateSet (DatePicker view, int year, int month, int day) {
        listener.onFechaSet(this, year, month, day);
    }
}
