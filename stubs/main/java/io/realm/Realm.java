// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Almacen en "default.realm" de la carpeta de archivos de la app: una instancia por archivo, para
 * todos los hilos. Las lecturas se sincronizan sobre ella; las escrituras van entre
 * beginTransaction y commitTransaction, que guarda las tablas (serializacion de Java). Cada tabla
 * la crea el initTable de io.realm.XRealmProxy la primera vez que se usa el modelo.
 */
public final class Realm {

    /** Nombre simple del modelo -> nombre del campo -> columna; lo leen los proxies. */
    public static Map<String, Map<String, Long>> columnIndices = new HashMap<String, Map<String, Long>>();

    private static final Map<String, Realm> instancias = new HashMap<String, Realm>();

    private final File archivo;
    private final Map<String, Table> tablas;
    private final ImplicitTransaction transaction;
    private final Set<String> modelosListos = new HashSet<String>();
    private final ReentrantLock escritura = new ReentrantLock();
    private volatile boolean cerrado;

    private Realm(File archivo) {
        this.archivo = archivo;
        this.tablas = leer(archivo);
        this.transaction = new ImplicitTransaction(tablas);
    }

    /** La instancia del realm de la app; la primera vez lee el archivo, si existe. */
    public static Realm getInstance(Context context) {
        // Keyed only by file path, so every thread shares one instance, unlike real Realm, which
        // keeps a separate instance for each thread and rejects use from another thread.
        File archivo = new File(context.getFilesDir(), "default.realm");
        synchronized (instancias) {
            Realm realm = instancias.get(archivo.getAbsolutePath());
            if (realm == null) {
                realm = new Realm(archivo);
                instancias.put(archivo.getAbsolutePath(), realm);
            }
            return realm;
        }
    }

    public String getPath() {
        return archivo.getAbsolutePath();
    }

    /** Lanza IllegalStateException si la instancia ya se cerro. */
    public void checkIfValid() {
        // Only the closed state is checked; real Realm's check also throws when the instance is
        // used from a thread other than the one that opened it.
        if (cerrado) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /**
     * Cierra esta instancia: sus objetos y resultados dejan de servir y el proximo getInstance
     * vuelve a leer el archivo.
     */
    public void close() {
        synchronized (instancias) {
            if (instancias.get(getPath()) == this) {
                instancias.remove(getPath());
            }
        }
        cerrado = true;
    }

    /** Espera a que termine la transaccion de otro hilo, si la hay. */
    public void beginTransaction() {
        checkIfValid();
        escritura.lock();
    }

    /** Guarda todas las tablas en el archivo y termina la transaccion. */
    public void commitTransaction() {
        enTransaccion();
        try {
            // Only the file is written; no change listeners are notified and no other instance is
            // refreshed, as real Realm does on commit.
            guardar();
        } finally {
            escritura.unlock();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjectsSorted(Class<E> clazz, String fieldName, boolean sortAscending) {
        RealmResults<E> resultados = where(clazz).findAll();
        resultados.sort(fieldName, sortAscending);
        return resultados;
    }

    /** Agrega una fila (0, "", false, Date(0)) y devuelve su proxy. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        synchronized (this) {
            enTransaccion();
            Table tabla = getTable(clazz);
            return crearProxy(clazz, tabla.getRow(tabla.addEmptyRow()));
        }
    }

    /** Guarda cada objeto por su clave primaria: actualiza la fila que la tenga o agrega una. */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Map<RealmObject, RealmObject> cache = new HashMap<RealmObject, RealmObject>();
        List<E> copias = new ArrayList<E>();
        for (E object : objects) {
            copias.add(copiar(object, cache));
        }
        return copias;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copiar(E object, Map<RealmObject, RealmObject> cache) {
        enTransaccion();
        Class<?> modelo = claseModelo(object.getClass());
        return (E) invocar(modelo.getSimpleName(), "copyOrUpdate",
                new Class<?>[]{Realm.class, modelo, boolean.class, Map.class}, this, object, true, cache);
    }

    /** La tabla del modelo (o de la clase de un proxy); la crea y valida la primera vez. */
    @SuppressWarnings("unchecked")
    synchronized Table getTable(Class<? extends RealmObject> clazz) {
        String modelo = claseModelo(clazz).getSimpleName();
        if (!modelosListos.contains(modelo)) {
            Class<?>[] tipo = {ImplicitTransaction.class};
            Table tabla = (Table) invocar(modelo, "initTable", tipo, transaction);
            invocar(modelo, "validateTable", tipo, transaction);
            Map<String, Long> columnas = new HashMap<String, Long>();
            for (String campo : (List<String>) invocar(modelo, "getFieldNames", new Class<?>[0])) {
                columnas.put(campo, tabla.getColumnIndex(campo));
            }
            columnIndices.put(modelo, columnas);
            modelosListos.add(modelo);
        }
        return transaction.getTable("class_" + modelo);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E crearProxy(Class<E> clazz, Row row) {
        try {
            E proxy = (E) claseProxy(claseModelo(clazz).getSimpleName()).getDeclaredConstructor().newInstance();
            proxy.realm = this;
            proxy.row = row;
            return proxy;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create the proxy of " + clazz.getName(), e);
        }
    }

    /** Quita la fila de su tabla; solo dentro de una transaccion. */
    synchronized void quitar(Row row) {
        enTransaccion();
        row.getTable().remove(row.getIndex());
    }

    private void enTransaccion() {
        checkIfValid();
        if (!escritura.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static Class<?> claseModelo(Class<?> clazz) {
        boolean proxy = clazz.getName().startsWith("io.realm.") && clazz.getSimpleName().endsWith("RealmProxy");
        return proxy ? clazz.getSuperclass() : clazz;
    }

    private static Class<?> claseProxy(String modelo) throws ClassNotFoundException {
        return Class.forName("io.realm." + modelo + "RealmProxy", true, Realm.class.getClassLoader());
    }

    /** Llama un metodo estatico del proxy del modelo. */
    private static Object invocar(String modelo, String metodo, Class<?>[] tipos, Object... argumentos) {
        try {
            return claseProxy(modelo).getMethod(metodo, tipos).invoke(null, argumentos);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RealmException(metodo, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not find the generated proxy class for " + modelo, e);
        }
    }

    private synchronized void guardar() {
        File temporal = new File(archivo.getPath() + ".tmp");
        try (ObjectOutputStream salida = new ObjectOutputStream(new FileOutputStream(temporal))) {
            salida.writeObject(tablas);
        } catch (IOException e) {
            throw new RealmException("Could not write " + archivo, e);
        }
        if (!temporal.renameTo(archivo)) {
            throw new RealmException("Could not write " + archivo);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Table> leer(File archivo) {
        if (!archivo.exists()) {
            return new LinkedHashMap<String, Table>();
        }
        try (ObjectInputStream entrada = new ObjectInputStream(new FileInputStream(archivo))) {
            return (Map<String, Table>) entrada.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RealmException("Could not read " + archivo, e);
        }
    }
}
