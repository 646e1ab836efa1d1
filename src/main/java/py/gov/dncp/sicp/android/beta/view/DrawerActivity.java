/*
 * Base activity that gives its subclasses a toolbar with a navigation drawer. A subclass calls
 * onCreateDrawer after setContentView; this binds the toolbar, wires an ActionBarDrawerToggle to
 * drawer_layout, and asks DrawerPresenterImpl for titles and icons, which arrive through
 * iniciarDrawer and fill left_drawer. A tapped row goes through abrir, whose positions must match
 * the order of the presenter's titles. Options items go first to the toggle, then to the search
 * and notification shortcuts.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.presenters.DrawerPresenter;
import py.gov.dncp.sicp.android.beta.presenters.DrawerPresenterImpl;

/**
 * Base de las pantallas con Drawer. Cada una llama a onCreateDrawer() despues de setContentView;
 * su layout tiene drawer_layout, toolbar y left_drawer.
 */
public class DrawerActivity extends ActionBarActivity implements DrawerView {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerPresenter drawerPresenter;

    protected void onCreateDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // The two string resources describe the open and close actions of the drawer for
        // accessibility.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.abrir_drawer, R.string.cerrar_drawer);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState makes the toolbar icon match the drawer's state at start.
        mDrawerToggle.syncState();

        drawerPresenter = new DrawerPresenterImpl(this);
        // The presenter answers by calling iniciarDrawer, so mDrawerList must already be looked up
        // before this call.
        drawerPresenter.iniciarDrawer();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Hay un icono menos que titulos: la fila sin icono queda con la imagen vacia.
     */
    @Override
    public void iniciarDrawer(List<String> list, final List<Integer> icons) {
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_item_row, R.id.tituloDrawer, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills tituloDrawer with the title and may reuse convertView. The
                // icon is therefore set on every call, and cleared when there is none, so a reused
                // row never keeps an earlier icon.
                View v = super.getView(position, convertView, parent);
                ImageView icono = (ImageView) v.findViewById(R.id.iconoDrawer);
                // For example, with nine titles and eight icons, positions 0 to 7 get an icon and
                // position 8 gets an empty image.
                if (position < icons.size()) {
                    icono.setImageResource(icons.get(position));
                } else {
                    icono.setImageDrawable(null);
                }
                return v;
            }
        });
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                abrir(position);
            }
        });
    }

    /**
     * Abre la pantalla de la fila en el orden de DrawerPresenterImpl; la ultima fila no hace nada.
     */
    private void abrir(int position) {
        Intent intent;
        switch (position) {
            case 0: intent = new Intent(this, ListaLicitacionesActivity.class); break;
            case 1: intent = new Intent(this, MisLicitacionesActivity.class); break;
            case 2: intent = new Intent(this, NotificacionActivity.class); break;
            case 3: intent = new Intent(this, BusquedaActivity.class); break;
            // Positions 4 and 7 open external URLs with ACTION_VIEW instead of a screen of this
            // app.
            case 4: intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametro.URL_PORTAL)); break;
            case 5: intent = new Intent(this, ListaCapacitacionesActivity.class); break;
            case 6: intent = new Intent(this, ConfiguracionActivity.class); break;
            case 7: intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametro.URL_AYUDA)); break;
            // Any other position returns before closeDrawers, so the drawer stays open and nothing
            // starts.
            default: return;
        }
        mDrawerLayout.closeDrawers();
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The null check covers subclasses that never call onCreateDrawer. When the toggle exists,
        // it takes the home button to open or close the drawer before the switch below is reached.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            // These ids come from the options menu the subclass inflates, such as
            // opciones_generales.
            case R.id.action_search:
                startActivity(new Intent(this, BusquedaActivity.class));
                return true;
            case R.id.action_notifications:
                startActivity(new Intent(this, NotificacionActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
