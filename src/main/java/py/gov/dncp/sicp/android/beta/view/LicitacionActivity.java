/*
 * Shows one tender and the actions on it. onCreate wires the subscribe, lots and awards buttons,
 * then asks LicitacionPresenterImpl to load the id from the ID_PLANIFICACION extra. The presenter
 * calls back loadConvocatoria to fill the texts, asignarLayout to reveal the awards button with
 * its slug, and the show and hide methods for progress, errors and content. The button listeners
 * read presenter.getLicitacion(), so they depend on the load having finished before a tap.
 * Subscription state is asked of LicitacionDAO each time rather than kept in this class.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.daos.LicitacionDAO;
import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Graph;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.presenters.LicitacionPresenter;
import py.gov.dncp.sicp.android.beta.presenters.LicitacionPresenterImpl;

/**
 * Detalle de una licitacion: sus datos, la suscripcion y el acceso a sus lotes (o items) y
 * adjudicaciones.
 */
public class LicitacionActivity extends ActionBarActivity implements LicitacionView {

    /**
     * Extra con el id de la licitacion a mostrar.
     */
    public final static String ID_PLANIFICACION = "py.gov.contrataciones.idplanificacion";
    /**
     * Extra "true" cuando se abre desde el listado de notificaciones, al que vuelve Up.
     */
    public final static String NOTIFICACION = "py.gov.contrataciones.notificacion";

    private LicitacionPresenter presenter;
    /**
     * Set only by asignarLayout; before that, the awards intent would carry a null extra.
     */
    private String urlAdjudicaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licitacion);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.botonSuscripcion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = presenter.getLicitacion().getId();
                // Each tap asks LicitacionDAO afresh: if subscribed, the subscription is removed,
                // otherwise one is stored. Removal gets the id, while almacenarSuscripcion takes
                // only a context and works from the tender the presenter holds.
                if (LicitacionDAO.estaSuscrito(getContext(), id)) {
                    presenter.eliminarSuscripcion(id, getContext());
                } else {
                    presenter.almacenarSuscripcion(getContext());
                }
            }
        });
        findViewById(R.id.botonLotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Graph licitacion = presenter.getLicitacion();
                // Sin lotes, los items se piden por la convocatoria directamente.
                Intent i = new Intent(getContext(), licitacion.isConLotes() ? ListaLotesActivity.class : ListaItemsActivity.class);
                // The convocatoria key is a literal string here, so the lots and items screens
                // must read exactly the same key.
                i.putExtra("py.gov.contrataciones.idConvocatoria", licitacion.getConvocatoria());
                i.putExtra(ID_PLANIFICACION, licitacion.getId());
                startActivity(i);
            }
        });
        findViewById(R.id.botonAdjudicaciones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), AdjudicacionesActivity.class);
                i.putExtra(AdjudicacionesActivity.URL_ADJUDICACIONES, urlAdjudicaciones);
                startActivity(i);
            }
        });

        presenter = new LicitacionPresenterImpl(this);
        // The presenter must exist before any button tap, and it is created here after the
        // listeners that use it are set.
        presenter.cargarLicitacion(getIntent().getStringExtra(ID_PLANIFICACION), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.opciones_generales, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, BusquedaActivity.class));
                break;
            case R.id.action_notifications:
                startActivity(new Intent(this, NotificacionActivity.class));
                break;
            // Up vuelve a las notificaciones si vino de ellas; si no, al listado de licitaciones.
            case android.R.id.home:
                // Only the presence of the extra counts: any non-null value, not just "true",
                // sends Up to NotificacionActivity.
                boolean desdeNotificacion = getIntent().getStringExtra(NOTIFICACION) != null;
                // Up starts a new activity here instead of finishing this one.
                startActivity(new Intent(this, desdeNotificacion ? NotificacionActivity.class : ListaLicitacionesActivity.class));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Every handled case ends here, reporting the item as consumed.
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loadConvocatoria(Graph convocatoria) {
        texto(R.id.nombreLicitacion, convocatoria.getNombre());
        // The convocante, categoria, tipoProcedimiento, etapa and estado of the tender are
        // dereferenced directly, so each must be non-null when this runs.
        texto(R.id.convocanteLicitacion, getString(R.string.licitacion_convocante, convocatoria.getConvocante().getNombre()));
        Categoria c = convocatoria.getCategoria();
        // The icon comes from a new Categoria built from the same id, codigo and nombre, whose
        // getIcono gives the drawable resource.
        texto(R.id.categoriaLicitacion, getString(R.string.licitacion_categoria, c.getNombre()));
        ((ImageView) findViewById(R.id.iconoCategoria)).setImageResource(new Categoria(c.getId(), c.getCodigo(), c.getNombre()).getIcono());
        texto(R.id.tipoProcedimientoLicitacion, getString(R.string.licitacion_tipo_procedimiento, convocatoria.getTipoProcedimiento().getNombre()));
        // The stage line formats two values into one string: the stage name, then the state name.
        texto(R.id.etapaLicitacion, getString(R.string.licitacion_etapa, convocatoria.getEtapa().getNombre(), convocatoria.getEstado().getNombre()));

        // Las fechas llegan con el formato del servidor y se muestran con el de la aplicacion; una
        // fecha nula deja su texto como estaba.
        SimpleDateFormat formatEntrada = new SimpleDateFormat(Parametro.TIPO_FECHA_SERVIDOR_SIN_HORA);
        SimpleDateFormat formatSalida = new SimpleDateFormat(Parametro.TIPO_FECHA_APP_SIN_HORA);
        // One try covers both dates, so if the publication date fails to parse, the delivery date
        // is skipped as well and only a log line remains.
        try {
            if (convocatoria.getFechaPublicacion() != null) {
                texto(R.id.fechaPublicacion, getString(R.string.licitacion_fecha_publicacion,
                        formatSalida.format(formatEntrada.parse(convocatoria.getFechaPublicacion()))));
            }
            if (convocatoria.getFechaEntregaOferta() != null) {
                texto(R.id.fechaEntregaOferta, getString(R.string.licitacion_fecha_entrega_oferta,
                        formatSalida.format(formatEntrada.parse(convocatoria.getFechaEntregaOferta()))));
            }
        } catch (ParseException err) {
            Log.i("LicitacionActivity", "Error: " + err.getMessage());
        }

        // The label shows the subscription as stored at the moment the tender is loaded.
        texto(R.id.botonSuscripcion, getString(LicitacionDAO.estaSuscrito(this, convocatoria.getId())
                ? R.string.eliminar_suscripcion : R.string.suscribirse));
        // isConLotes chooses both this label and, in the lots listener, the target screen, so the
        // two always agree.
        texto(R.id.botonLotes, getString(convocatoria.isConLotes() ? R.string.ver_lotes : R.string.ver_items));
    }

    /**
     * Buttons are passed here too; the cast works for them because Button extends TextView.
     */
    private void texto(int id, String texto) {
        ((TextView) findViewById(id)).setText(texto);
    }

    /**
     * La url es el slug de las adjudicaciones de la licitacion (/adjudicaciones/{slug}); el boton
     * de adjudicaciones la abre.
     */
    @Override
    public void asignarLayout(String url) {
        // Keeps the slug for the awards listener and makes its button visible.
        urlAdjudicaciones = url;
        Button adjudicaciones = (Button) findViewById(R.id.botonAdjudicaciones);
        adjudicaciones.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressBar() {
        findViewById(R.id.licitacionProgress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        findViewById(R.id.licitacionProgress).setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // The presenter decides which panels appear. Each of these methods switches one view
        // between VISIBLE and GONE, so a hidden panel takes no space.
        findViewById(R.id.licitacionError).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        findViewById(R.id.licitacionError).setVisibility(View.GONE);
    }

    @Override
    public void showError404() {
        findViewById(R.id.licitacionError404).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError404() {
        findViewById(R.id.licitacionError404).setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        findViewById(R.id.contenidoLicitacion).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        findViewById(R.id.contenidoLicitacion).setVisibility(View.GONE);
    }
}
