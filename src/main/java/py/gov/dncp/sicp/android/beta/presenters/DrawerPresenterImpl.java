/*
 * Builds the navigation drawer's entries from string and drawable resources and passes them to the
 * view in a single call.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.view.DrawerView;

public class DrawerPresenterImpl implements DrawerPresenter {

    private DrawerView mView;

    public DrawerPresenterImpl(DrawerView view) {
        this.mView = view;
    }

    @Override
    public void iniciarDrawer() {
        // Resources come from the view's own context, so iniciarDrawer needs a view whose context
        // is already available.
        Resources r = mView.getContext().getResources();
        // TITLES holds nine strings, the last one empty, while ICONS holds eight drawable ids.
        // Both lists reach the view in the order written here, so adding an entry means editing
        // both arrays.
        String[] TITLES = {r.getString(R.string.todas_licitaciones), r.getString(R.string.title_activity_mis_licitaciones),
                r.getString(R.string.notificaciones), r.getString(R.string.title_activity_busqueda),
                r.getString(R.string.visitar_web), r.getString(R.string.capacitaciones),
                r.getString(R.string.title_activity_configuracion), r.getString(R.string.ayuda), ""};
        Integer[] ICONS = {R.drawable.ic_todas, R.drawable.ic_mias, R.drawable.ic_action_notificacion_gray,
                R.drawable.ic_action_search,R.drawable.ic_portalweb, R.drawable.ic_capacitacion,
                R.drawable.ic_config, R.drawable.ic_ayuda};

        List<String> titulos = Arrays.asList(TITLES);
        List<Integer> icons = Arrays.asList(ICONS);

        mView.iniciarDrawer(titulos, icons);
    }
}
