/*
 * Holds the fixed settings the presenters and services read: API base addresses, identifiers sent
 * to the servers, page sizes, date patterns and the preference keys that flag a catalog for
 * reload.
 */
package py.gov.dncp.sicp.android.beta.parametros;

/**
 * Valores de configuracion de la aplicacion. Las direcciones de las APIs apuntan al servidor de
 * esta maquina (el sustituto de stubs/server).
 */
public class Parametro {

    public static final String URL_API_CONTRATACIONES = "http://127.0.0.1:8181/datos/api/v2";
    public static final String URL_API_PROXY = "http://127.0.0.1:8181/proxy/api";
    public static final String URL_PORTAL = "http://127.0.0.1:8181/portal";
    public static final String URL_AYUDA = "http://127.0.0.1:8181/portal/ayuda";

    /** Clave con la que la aplicacion pide el token de acceso a la API de datos. */
    public static final String REQUEST_TOKEN = "solicitud-sicp-beta";
    public static final String CODIGO_APLICACION = "sicp-android-beta";
    public static final String SENDER_ID = "sicp-beta";

    public static final int LIMITE_NOTIFICACIONES = 20;
    public static final Integer LIMIT_PARAM_FETCH_CAPACITACIONES = 10;
    /**
     * Kept as a String because it goes straight into query maps as the limit value;
     * ListaLicitacionPresenterImpl also parses it with Integer.parseInt to compute offsets, so it
     * must stay a plain decimal number.
     */
    public static final String LIMIT_PARAM_FETCH_LICITACIONES = "10";

    public static final int CONF_CAMBIO_ESTADO_ID = 1;
    public static final int CONF_MODIFICACIONES_ACLARACIONES_ID = 2;

    /**
     * Date patterns in SimpleDateFormat syntax: day, month and four-digit year in the order the
     * server and the screens each use.
     */
    public static final String TIPO_FECHA_SERVIDOR_SIN_HORA = "yyyy-MM-dd";
    public static final String TIPO_FECHA_APP_SIN_HORA = "dd/MM/yyyy";

    public static final String NOTIFICACION_GENERAL = "general";
    public static final String NOTIFICACION_SEND_TO_SYNC = "SEND_TO_SYNC";
    /**
     * Preference keys: SplashPresenterImpl reloads the matching catalog while its key holds true
     * and writes false once the catalog is saved.
     */
    public static final String ACT_CATEGORIAS = "ACT_CATEGORIAS";
    public static final String ACT_TIPOS_PROCEDIMIENTO = "ACT_TIPOS_PROCEDIMIENTO";
    public static final String ACT_CONVOCANTES = "ACT_CONVOCANTES";
}
