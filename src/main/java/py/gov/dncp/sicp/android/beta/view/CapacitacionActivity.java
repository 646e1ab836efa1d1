/*
 * Shows the details of one training session passed in as JSON through the launching intent.
 * onCreate sets up the toolbar with an up arrow, creates the presenter, then decodes the extra
 * with Gson and hands the resulting Capacitacion to loadCapacitacion. That method copies its text
 * fields into the layout and reformats its start and end dates from the server pattern to the app
 * pattern. The options menu opens search or notifications, and the up arrow starts the training
 * list screen instead of only finishing.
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
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.model.Capacitacion;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.presenters.CapacitacionPresenter;
import py.gov.dncp.sicp.android.beta.presenters.CapacitacionPresenterImpl;

public class CapacitacionActivity extends ActionBarActivity implements CapacitacionView {

    /**
     * Intent extra key; callers must put a Capacitacion serialized to JSON under it for the screen
     * to show anything.
     */
    public final static String CAPACITACION = "py.gov.contrataciones.capacitacion";

    private Toolbar toolbar;
    private CapacitacionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacitacion);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.presenter = new CapacitacionPresenterImpl(this);

        Intent intent = getIntent();
        String cabeceraJson =  intent.getStringExtra(CAPACITACION);
        // Without the extra, no field is filled and the views keep whatever the layout defines.
        if(cabeceraJson != null) {
            Gson gson = new Gson();
            Capacitacion cabecera = gson.fromJson(cabeceraJson, Capacitacion.class);
            loadCapacitacion(cabecera);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.opciones_generales, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_search:
                Intent intentBusqueda = new Intent(this, BusquedaActivity.class);
                startActivity(intentBusqueda);
                break;
            case R.id.action_notifications:
                Intent intentNotificacion = new Intent(this, NotificacionActivity.class);
                startActivity(intentNotificacion);
                break;
            // Up starts a new ListaCapacitacionesActivity without any flags, so this activity
            // stays on the back stack beneath it.
            case android.R.id.home:
                Intent intentLista = new Intent(getContext(), ListaCapacitacionesActivity.class);
                getContext().startActivity(intentLista);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Must run after setContentView, since every view is looked up by id in the current layout; a
     * null getter result leaves its TextView empty.
     */
    public void loadCapacitacion(Capacitacion capacitacion){
        TextView descripcion = (TextView) findViewById(R.id.descripcion);
        descripcion.setText(capacitacion.getDescripcion());

        TextView temaCapacitacion = (TextView) findViewById(R.id.temaCapacitacion);
        temaCapacitacion.setText(capacitacion.getTema());

        TextView publicoObjetivo = (TextView) findViewById(R.id.publicoObjetivo);
        publicoObjetivo.setText(capacitacion.getPublicoObjetivo());

        TextView categoriaCapacitacion = (TextView) findViewById(R.id.categoriaCapacitacion);
        categoriaCapacitacion.setText(capacitacion.getCategoria());

        // Dates arrive as strings in the server pattern without time; each is parsed with
        // formatEntrada and written back out with formatSalida.
        SimpleDateFormat formatEntrada = new SimpleDateFormat(Parametro.TIPO_FECHA_SERVIDOR_SIN_HORA);
        SimpleDateFormat formatSalida = new SimpleDateFormat(Parametro.TIPO_FECHA_APP_SIN_HORA);

        try {
            String fecha;
            Date date;
            // A null date skips its view entirely, leaving the layout's text.
            if(capacitacion.getFechaInicio() !=null){
                date = formatEntrada.parse(capacitacion.getFechaInicio());
                fecha = formatSalida.format(date);
                TextView fechaInicio = (TextView) findViewById(R.id.fechaInicio);
                fechaInicio.setText(fecha);
            }
            if(capacitacion.getFechaFin()!=null){
                date = formatEntrada.parse(capacitacion.getFechaFin());
                fecha = formatSalida.format(date);
                TextView fechaFin = (TextView) findViewById(R.id.fechaFin);
                fechaFin.setText(fecha);
            }
        }catch(ParseException err){
            Log.i("MainDrawerAdapter","Error: " + err.getMessage());
        }

        TextView horario = (TextView) findViewById(R.id.horario);
        horario.setText(capacitacion.getHorario());

        TextView lugar = (TextView) findViewById(R.id.lugar);
        lugar.setText(capacitacion.getSala());

        TextView capacitador = (TextView) findViewById(R.id.capacitador);
        capacitador.setText(capacitacion.getCapacitador());

    }
}
