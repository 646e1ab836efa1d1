/*
 * Loads the subscribed tenders through LicitacionDAO, using the view's context, and either shows
 * the view's empty state or turns the tenders into parallel lists handed to the view in one call.
 * Position i in the title, convocante, procedure type, id and icon lists refers to the same
 * tender. The icon comes from a Categoria built from that tender's category id, code and name.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import py.gov.dncp.sicp.android.beta.daos.LicitacionDAO;
import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Licitacion;
import py.gov.dncp.sicp.android.beta.view.MisLicitacionesView;

/**
 * Implementacion del presentador
 */
public class MisLicitacionesPresenterImpl implements MisLicitacionesPresenter {

    private MisLicitacionesView mView;
    private List<String> titulos;
    private List<String> convocantes;
    private List<String> tiposProcedimiento;
    private List<String> ids;
    private List<Integer> iconos;
    private List<String> fechasEntregaOfertas;

    public MisLicitacionesPresenterImpl(MisLicitacionesView pView) {
        this.mView = pView;
    }


    @Override
    public void obtenerSuscripciones() {
        RealmResults<Licitacion> suscripciones = LicitacionDAO.obtenerSuscripciones(mView.getContext());
        if (suscripciones.isEmpty()) {
            // On an empty result the list fields keep whatever an earlier call stored, and
            // llenarListaSuscripciones is not called.
            mView.showEmpty();
        } else {
            // Lists are made anew on each non-empty result, so a second call does not repeat
            // the subscriptions.
            titulos = new ArrayList<>();
            convocantes = new ArrayList<>();
            tiposProcedimiento = new ArrayList<>();
            ids = new ArrayList<>();
            iconos = new ArrayList<>();
            fechasEntregaOfertas = new ArrayList<>();

            for (Licitacion s : suscripciones) {
                titulos.add(s.getNombre());
                convocantes.add(s.getConvocante());
                tiposProcedimiento.add(s.getTipoProcedimiento());
                ids.add(s.getPlanificacionId());
                // The Categoria is built only to read its icon resource for this row.
                Categoria c = new Categoria(s.getCategoriaId(),
                        s.getCategoriaCodigo(),
                        s.getCategoriaNombre());
                iconos.add(c.getIcono());
            }
            // The argument order puts icons before ids, unlike the order of the fields, so callers
            // of the view must match this order.
            mView.llenarListaSuscripciones(titulos, convocantes, tiposProcedimiento, iconos, ids,
                    fechasEntregaOfertas);
        }

    }
}
