/*
 * Builds the tender search form. Each field opens a dialog, and the dialog reports the choice back
 * through DialogCallback. setCampo shows the choice's text in the field and stores its code in the
 * filtros Bundle under the data API parameter name, and buscar passes that Bundle as extras to
 * ResultadosActivity. Category, stage and procedure-type catalogs are loaded from Realm in
 * onCreate and kept in fields, because their dialogs report only a position. The convocante and
 * product dialogs hand over the record itself, and the date fields go through FechaDialog and
 * onFechaSet.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Entidad;
import py.gov.dncp.sicp.android.beta.model.Etapa;
import py.gov.dncp.sicp.android.beta.model.ItemNivel4;
import py.gov.dncp.sicp.android.beta.model.TipoFecha;
import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.presenters.BusquedaPresenter;
import py.gov.dncp.sicp.android.beta.presenters.BusquedaPresenterImpl;
import py.gov.dncp.sicp.android.beta.view.dialogs.CategoriaDialog;
import py.gov.dncp.sicp.android.beta.view.dialogs.ConvocanteDialog;
import py.gov.dncp.sicp.android.beta.view.dialogs.DialogCallback;
import py.gov.dncp.sicp.android.beta.view.dialogs.EtapaDialog;
import py.gov.dncp.sicp.android.beta.view.dialogs.FechaDialog;
import py.gov.dncp.sicp.android.beta.view.dialogs.ItemDialog;
import py.gov.dncp.sicp.android.beta.view.dialogs.TipoFechaDialog;
import py.gov.dncp.sicp.android.beta.view.dialogs.TipoProcedimientoDialog;

/**
 * Activity del formulario de busqueda de licitaciones. Cada campo se llena con su dialogo y
 * guarda el codigo elegido; Buscar los lleva a ResultadosActivity.
 */
public class BusquedaActivity extends DrawerActivity implements BusquedaView, DialogCallback {

    private BusquedaPresenter presenter;
    /**
     * Indexed directly by the position CategoriaDialog reports, so its sort by codigo must list
     * records in the same order the dialog shows them.
     */
    private RealmResults<Categoria> categorias;
    private RealmResults<Etapa> etapas;
    private RealmResults<TipoProcedimiento> modalidades;
    private RealmResults<Entidad> convocantes;
    private RealmResults<ItemNivel4> productos;

    /**
     * Codigos elegidos, con el nombre de su parametro en la API de datos (categorias, etapas,
     * tipos_procedimiento, tipo_fecha, fecha_desde, fecha_hasta, convocantes, items).
     */
    private Bundle filtros = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busqueda);
        // onCreateDrawer looks up the toolbar and drawer views, so it must run after
        // setContentView has inflated this layout.
        super.onCreateDrawer();

        presenter = new BusquedaPresenterImpl(this);

        // Cada catalogo en el orden de su dialogo, asi la posicion que avisa el dialogo indexa
        // estos resultados.
        Realm realm = getBD();
        llenarCategoriaSpinner(realm.allObjectsSorted(Categoria.class, "codigo", true));
        llenarEtapasSpinner(realm.allObjectsSorted(Etapa.class, "nombre", true));
        llenarModalidadesSpinner(realm.allObjectsSorted(TipoProcedimiento.class, "nombre", true));
        llenarConvocantesText(realm.allObjectsSorted(Entidad.class, "nombre", true));
        llenarProductosText(realm.allObjectsSorted(ItemNivel4.class, "descripcion", true));

        // Date fields get a click listener in code instead of going through abrirDialogo.
        addCalendario();
    }

    @Override
    public void addCalendario() {
        // One listener serves both date fields. It passes the tapped view's id, so FechaDialog can
        // return it through getIdCampo and onFechaSet knows which field to fill.
        View.OnClickListener abrirCalendario = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarCalendario(v.getId());
            }
        };
        findViewById(R.id.campoFechaDesde).setOnClickListener(abrirCalendario);
        findViewById(R.id.campoFechaHasta).setOnClickListener(abrirCalendario);
    }

    @Override
    public Realm getBD() {
        // Every call returns Realm.getInstance(this); onCreate calls it once and runs all five
        // queries on that instance.
        return Realm.getInstance(this);
    }

    /**
     * These storage methods only keep the query results in fields; no widget is filled until
     * setCampo runs.
     */
    @Override
    public void llenarEtapasSpinner(RealmResults<Etapa> etapas) {
        this.etapas = etapas;
    }

    @Override
    public void llenarProductosText(RealmResults<ItemNivel4> items) {
        this.productos = items;
    }

    @Override
    public void llenarConvocantesText(RealmResults<Entidad> entidades) {
        this.convocantes = entidades;
    }

    @Override
    public void llenarCategoriaSpinner(RealmResults<Categoria> categorias) {
        this.categorias = categorias;
    }

    @Override
    public void llenarModalidadesSpinner(RealmResults<TipoProcedimiento> tipoProcedimientos) {
        this.modalidades = tipoProcedimientos;
    }

    @Override
    public void mostrarCalendario(int idCalendario) {
        // The field id travels inside the dialog, so the picked date comes back to the field that
        // opened it.
        FechaDialog.newInstance(idCalendario).show(getSupportFragmentManager(), "fecha");
    }

    /**
     * valor es el registro elegido del catalogo del campo, o un Date en los campos de fecha, que
     * se muestra como dd/MM/yyyy y se envia como yyyy-MM-dd.
     */
    @Override
    public void setCampo(int id, Object valor) {
        String texto;
        String codigo;
        String parametro;
        // Each catalog case takes a display text and a code from the record. The numeric codes of
        // Categoria and Entidad are turned into strings because filtros stores only strings.
        switch (id) {
            case R.id.campoCategoria:
                Categoria categoria = (Categoria) valor;
                texto = categoria.getNombre();
                codigo = String.valueOf(categoria.getCodigo());
                parametro = "categorias";
                break;
            case R.id.campoEtapa:
                Etapa etapa = (Etapa) valor;
                texto = etapa.getNombre();
                codigo = etapa.getCodigo();
                parametro = "etapas";
                break;
            case R.id.campoTipoProcedimiento:
                TipoProcedimiento tipoProcedimiento = (TipoProcedimiento) valor;
                texto = tipoProcedimiento.getNombre();
                codigo = tipoProcedimiento.getCodigo();
                parametro = "tipos_procedimiento";
                break;
            case R.id.campoTipoFecha:
                TipoFecha tipoFecha = (TipoFecha) valor;
                texto = tipoFecha.getNombre();
                codigo = tipoFecha.getCodigo();
                parametro = "tipo_fecha";
                break;
            case R.id.campoConvocante:
                Entidad entidad = (Entidad) valor;
                texto = entidad.getNombre();
                codigo = String.valueOf(entidad.getCodigo());
                parametro = "convocantes";
                break;
            case R.id.campoProducto:
                ItemNivel4 item = (ItemNivel4) valor;
                texto = item.getDescripcion();
                codigo = item.getCodigo();
                parametro = "items";
                break;
            // Any id not matched above is treated as a date field, so valor must be a Date there,
            // or the cast throws ClassCastException.
            default:
                Date fecha = (Date) valor;
                texto = new SimpleDateFormat(Parametro.TIPO_FECHA_APP_SIN_HORA).format(fecha);
                codigo = new SimpleDateFormat(Parametro.TIPO_FECHA_SERVIDOR_SIN_HORA).format(fecha);
                // Only campoFechaDesde maps to fecha_desde; every other id reaching this branch
                // writes fecha_hasta.
                parametro = id == R.id.campoFechaDesde ? "fecha_desde" : "fecha_hasta";
                break;
        }
        ((TextView) findViewById(id)).setText(texto);
        // Writing under the same key replaces an earlier choice, so each filter holds one code. A
        // field never chosen leaves its key absent in filtros.
        filtros.putString(parametro, codigo);
    }

    /**
     * Abre el dialogo del campo tocado; lo llama el onClick de los campos de catalogo del layout.
     */
    public void abrirDialogo(View v) {
        DialogFragment dialogo;
        // Any view other than the five catalog ids listed opens ItemDialog, so this default serves
        // the product field.
        switch (v.getId()) {
            case R.id.campoCategoria:
                dialogo = new CategoriaDialog();
                break;
            case R.id.campoEtapa:
                dialogo = new EtapaDialog();
                break;
            case R.id.campoTipoProcedimiento:
                dialogo = new TipoProcedimientoDialog();
                break;
            case R.id.campoTipoFecha:
                dialogo = new TipoFechaDialog();
                break;
            case R.id.campoConvocante:
                dialogo = new ConvocanteDialog();
                break;
            default:
                dialogo = new ItemDialog();
                break;
        }
        dialogo.show(getSupportFragmentManager(), "catalogo");
    }

    /**
     * Abre los resultados con los codigos elegidos; los campos sin elegir no filtran.
     */
    public void buscar(View v) {
        Intent intent = new Intent(this, ResultadosActivity.class);
        // putExtras copies the Bundle's contents into the intent, so later changes to filtros do
        // not reach a search already launched.
        intent.putExtras(filtros);
        startActivity(intent);
    }

    /**
     * Ningun dialogo de esta pantalla tiene boton de aceptar.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
    }

    /**
     * Los dialogos de catalogo avisan la posicion elegida; se la traduce al registro.
     */
    @Override
    public void onDialogItemClick(DialogFragment dialog, int position) {
        // Only the three position-based catalogs and the date-type dialog are handled here.
        // ConvocanteDialog and ItemDialog report through their own callbacks below, and any other
        // dialog is ignored.
        if (dialog instanceof CategoriaDialog) {
            setCampo(R.id.campoCategoria, categorias.get(position));
        } else if (dialog instanceof EtapaDialog) {
            setCampo(R.id.campoEtapa, etapas.get(position));
        } else if (dialog instanceof TipoProcedimientoDialog) {
            setCampo(R.id.campoTipoProcedimiento, modalidades.get(position));
        } else if (dialog instanceof TipoFechaDialog) {
            // Los tipos de fecha no se guardan aqui: su dialogo da el registro.
            setCampo(R.id.campoTipoFecha, ((TipoFechaDialog) dialog).getAdapter().getItem(position));
        }
    }

    @Override
    public void onFechaSet(DialogFragment dialog, int year, int month, int day) {
        Calendar calendario = Calendar.getInstance();
        // Calendar.set takes month as 0-based, matching what a date picker reports. The time of
        // day stays as the current time, but both formats in setCampo drop it.
        calendario.set(year, month, day);
        // getIdCampo returns the id that mostrarCalendario passed to newInstance.
        setCampo(((FechaDialog) dialog).getIdCampo(), calendario.getTime());
    }

    @Override
    public void onEntidadDialogItemClick(ConvocanteDialog dialog, Entidad entidad) {
        setCampo(R.id.campoConvocante, entidad);
    }

    @Override
    public void onItemDialogItemClick(ItemDialog dialog, ItemNivel4 item) {
        setCampo(R.id.campoProducto, item);
    }
}
