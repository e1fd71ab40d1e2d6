/*
 * Process-wide holder for one AppDatabase: getInstance builds it on the first call and returns the
 * same client afterwards. The builder registers a create callback and permits queries on the main
 * thread, so DAO calls from UI code don't throw.
 */
package live.onlyp.hypersonic.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import util.text.codec.ByteStringDecoder;

public class DatabaseClient {

    /**
     * Set once under getInstance's lock and never reset, so the Context passed on the first call
     * is the one kept.
     */
    private static DatabaseClient mInstance;
    private Context mCtx;
    private AppDatabase appDatabase;

    private DatabaseClient(Context mCtx) {
        this.mCtx = mCtx;

        // onCreate runs only when the database file is first created, not on later opens. The
        // decoded statement is executed only if it is non-empty.
        RoomDatabase.Callback callback = new RoomDatabase.Callback(){
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {

                String sql = ByteStringDecoder.decode(new byte[]{});
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
        };

        appDatabase = Room.databaseBuilder(mCtx, AppDatabase.class, "IPTVHypersonic")
                .addCallback(callback)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * synchronized stops two threads from both seeing null and building two databases.
     */
    public static synchronized DatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    public static final String EMPTY_CLIENT_TEXT = "";
}
