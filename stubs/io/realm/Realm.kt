// Stand-in for the Realm database (io.realm; not the vendor's code: the served library needs
// native code). An in-memory object store kept for the process: objects are kept per class and
// primary key (an object without a @PrimaryKey field gets its own entry). Stored objects are
// copies of what was written; queries compare fields by name.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.io.Closeable
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class Realm private constructor(val configuration: RealmConfiguration) : Closeable {

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(this, clazz)

    /**
     * Realm needs a write transaction here and throws for a class without a primary key; this stub
     * writes at once and files such objects under a fresh key.
     */
    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E = synchronized(store) {
        val copy = copy(obj)
        copy.realm = this
        table(obj.javaClass)[key(copy)] = copy
        copy
    }

    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }

    fun insertOrUpdate(objects: Collection<RealmObject>) { objects.forEach { copyToRealmOrUpdate(it) } }

    fun <E : RealmObject> copyFromRealm(obj: E): E = copy(obj)

    fun <E : RealmObject> copyFromRealm(objects: Iterable<E>): List<E> = objects.map { copy(it) }

    fun delete(clazz: Class<out RealmObject>) = synchronized(store) { table(clazz).clear() }

    internal fun deleteAll() = synchronized(store) { store.keys.removeAll { it.first == configuration.name } }

    internal fun remove(obj: RealmObject) = synchronized(store) {
        table(obj.javaClass).values.remove(obj)
    }

    internal fun contains(obj: RealmObject) = synchronized(store) { table(obj.javaClass).containsValue(obj) }

    internal fun <E : RealmObject> all(clazz: Class<E>): List<E> = synchronized(store) {
        @Suppress("UNCHECKED_CAST")
        table(clazz).values.toList() as List<E>
    }

    private fun table(clazz: Class<*>) = store.getOrPut(configuration.name to clazz) { LinkedHashMap() }

    override fun close() {}

    companion object {
        private val store = HashMap<Pair<String, Class<*>>, LinkedHashMap<Any, RealmObject>>()
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic
        fun init(context: Context) {}

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        /**
         * Realm.init gives Realm a default configuration, but init does nothing here, so this
         * throws until setDefaultConfiguration has been called.
         */
        @JvmStatic
        fun getDefaultInstance() = Realm(defaultConfiguration ?: throw IllegalStateException("Call Realm.init() and setDefaultConfiguration() first"))

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration) = Realm(configuration)

        internal fun fields(clazz: Class<*>): List<Field> {
            val list = ArrayList<Field>()
            var c: Class<*>? = clazz
            while (c != null && c != RealmObject::class.java) {
                c.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                    .forEach { it.isAccessible = true; list.add(it) }
                c = c.superclass
            }
            return list
        }

        internal fun field(clazz: Class<*>, name: String) = fields(clazz).firstOrNull { it.name == name }

        private fun key(obj: RealmObject): Any =
            fields(obj.javaClass).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }?.get(obj) ?: Any()

        /**
         * The copy is shallow, sharing nested objects and lists with its source, whereas Realm
         * copies linked objects as well.
         */
        private fun <E : RealmObject> copy(obj: E): E {
            val copy = obj.javaClass.getDeclaredConstructor().newInstance()
            fields(obj.javaClass).forEach { it.set(copy, it.get(obj)) }
            return copy
        }
    }
}

class RealmConfiguration private constructor(val name: String, val schemaVersion: Long, val migration: RealmMigration?) {
    class Builder {
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null
        fun allowWritesOnUiThread(allow: Boolean) = this
        fun allowQueriesOnUiThread(allow: Boolean) = this
        fun schemaVersion(version: Long) = apply { schemaVersion = version }
        fun migration(migration: RealmMigration) = apply { this.migration = migration }
        fun build() = RealmConfiguration("default.realm", schemaVersion, migration)
    }
}

interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

/** The view of a Realm that a migration gets. */
class DynamicRealm internal constructor(private val realm: Realm) {
    fun deleteAll() = realm.deleteAll()
}

abstract class RealmObject {
    @Transient
    internal var realm: Realm? = null

    /** Removes this stored object from its Realm. */
    fun deleteFromRealm() {
        realm?.remove(this)
        realm = null
    }

    companion object {
        /** An object is valid unless it was stored and has since been deleted. */
        @JvmStatic
        fun isValid(obj: RealmObject) = obj.realm?.contains(obj) ?: true
    }
}

class RealmQuery<E : RealmObject>(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = ArrayList<(E) -> Boolean>()

    fun equalTo(fieldName: String, value: Any?) = apply {
        val field = Realm.field(clazz, fieldName)
        // An unknown field name matches nothing here, where Realm throws IllegalArgumentException.
        conditions.add { field != null && field.get(it) == value }
    }

    fun and() = this

    fun findAll() = RealmResults(realm, realm.all(clazz).filter { o -> conditions.all { it(o) } })

    fun findFirst(): E? = findAll().firstOrNull()
}

/**
 * These results are a snapshot, unlike Realm's, which update live.
 */
class RealmResults<E : RealmObject>(private val realm: Realm, items: List<E>) : AbstractList<E>() {
    private val items = ArrayList(items)
    override val size get() = items.size
    override fun get(index: Int) = items[index]

    fun deleteAllFromRealm(): Boolean {
        items.forEach { realm.remove(it) }
        val any = items.isNotEmpty()
        items.clear()
        return any
    }
}
