/*
 * Gives access to a prebuilt SQLite database shipped as an app asset, plus two static,
 * index-aligned arrays of display titles and audio URLs. On first use, openDataBase calls
 * createDataBasew, which checks whether the file exists. If it does not, the helper creates the
 * directory and an empty file and closes its handle, and copyDataBase then streams the asset over
 * that path. openDataBase then opens the file directly and keeps the handle in db for later calls.
 * Schema creation and upgrade are left empty, since the tables come from the copied file.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DB_Word extends SQLiteOpenHelper {

	/**
	 * Directory of the database file with a trailing slash, set in the constructor. checkDataBase,
	 * copyDataBase and openDataBase each append DB_NAME to it to get the full path.
	 */
	private String DB_PATH;
	/**
	 * The same name is used for the asset that copyDataBase reads and for the file written in the
	 * databases directory, so the two must match.
	 */
	private static String DB_NAME ="QuranDB_Or_km2.sqlite";
	public static final String SQLITE_TABLE_01 = "QuranDB";
	public static final String SQLITE_TABLE_02 = "Quran_surahDB";
	/**
	 * These column-name fields are public, static and not final, so any code can reassign them at
	 * run time.
	 */
	public static String KEY_ROWID = "_id";
	public static String KEY_CODE = "word1";
	public static String KEY_NAME = "word2";
	/**
	 * Cached handle opened by openDataBase. It stays null until the first call and is separate
	 * from the handle the helper manages through getReadableDatabase.
	 */
	private SQLiteDatabase db;
	private final Context context;

	/**
	 * Positions here line up with quranList's partner quranLink: the entry at a given index is the
	 * title for the audio at the same index. Both arrays must keep the same order and length.
	 */
	public static final String[] quranList = {"الفاتحة",
		"FULL -	البقرة",
		"Part - 1 -	البقرة",
		"Part - 2 -	البقرة",
		"Part - 3 -	البقرة",
		"آل عمران",
		"النساء",
		"المائدة",
		"الأنعام",
		"الأعراف",
		"الأنفال",
		"التوبة",
		"يونس",
		"هود",
		"يوسف",
		"الرعد",
		"ابراهيم",
		"الحجر",
		"النحل",
		"الإسراء",
		"الكهف",
		"مريم",
		"طه",
		"الأنبياء",
		"الحج",
		"المؤمنون",
		"النور",
		"الفرقان",
		"الشعراء",
		"النمل",
		"القصص",
		"العنكبوت",
		"الروم",
		"لقمان",
		"السجدة",
		"الأحزاب",
		"سبإ",
		"فاطر",
		"يس",
		"الصافات",
		"ص",
		"الزمر",
		"غافر",
		"فصلت",
		"الشورى",
		"الزخرف",
		"الدخان",
		"الجاثية",
		"الأحقاف",
		"محمد",
		"الفتح",
		"الحجرات",
		"ق",
		"الذاريات",
		"الطور",
		"النجم",
		"القمر",
		"الرحمن",
		"الواقعة",
		"الحديد",
		"المجادلة",
		"الحشر",
		"الممتحنة",
		"الصف",
		"الجمعة",
		"المنافقون",
		"التغابن",
		"الطلاق",
		"التحريم",
		"الملك",
		"القلم",
		"الحاقة",
		"المعارج",
		"نوح",
		"الجن",
		"المزمل",
		"المدثر",
		"القيامة",
		"الانسان",
		"المرسلات",
		"النبإ",
		"النازعات",
		"عبس",
		"التكوير",
		"الإنفطار",
		"المطففين",
		"الإنشقاق",
		"البروج",
		"الطارق",
		"الأعلى",
		"الغاشية",
		"الفجر",
		"البلد",
		"الشمس",
		"الليل",
		"الضحى",
		"الشرح",
		"التين",
		"العلق",
		"القدر",
		"البينة",
		"الزلزلة",
		"العاديات",
		"القارعة",
		"التكاثر",
		"العصر",
		"الهمزة",
		"الفيل",
		"قريش",
		"الماعون",
		"الكوثر",
		"الكافرون",
		"النصر",
		"المسد",
		"الإخلاص",
		"الفلق",
		"الناس"
	};

	/**
	 * Index 0 maps to file 001, indices 1 to 4 map to the full second file and its three parts,
	 * and from index 5 on the file number is the index minus 2. For example, index 5 gives s003
	 * and the last index gives s114.
	 */
	public static final String[] quranLink = {

			"https://audio.example/quran_am_audio/s001.mp3",
			"https://audio.example/quran_am_audio/s002.mp3",
			"https://audio.example/quran_am_audio/s002_p1.mp3",
			"https://audio.example/quran_am_audio/s002_p2.mp3",
			"https://audio.example/quran_am_audio/s002_p3.mp3",
			"https://audio.example/quran_am_audio/s003.mp3",
			"https://audio.example/quran_am_audio/s004.mp3",
			"https://audio.example/quran_am_audio/s005.mp3",
			"https://audio.example/quran_am_audio/s006.mp3",
			"https://audio.example/quran_am_audio/s007.mp3",
			"https://audio.example/quran_am_audio/s008.mp3",
			"https://audio.example/quran_am_audio/s009.mp3",
			"https://audio.example/quran_am_audio/s010.mp3",
			"https://audio.example/quran_am_audio/s011.mp3",
			"https://audio.example/quran_am_audio/s012.mp3",
			"https://audio.example/quran_am_audio/s013.mp3",
			"https://audio.example/quran_am_audio/s014.mp3",
			"https://audio.example/quran_am_audio/s015.mp3",
			"https://audio.example/quran_am_audio/s016.mp3",
			"https://audio.example/quran_am_audio/s017.mp3",
			"https://audio.example/quran_am_audio/s018.mp3",
			"https://audio.example/quran_am_audio/s019.mp3",
			"https://audio.example/quran_am_audio/s020.mp3",
			"https://audio.example/quran_am_audio/s021.mp3",
			"https://audio.example/quran_am_audio/s022.mp3",
			"https://audio.example/quran_am_audio/s023.mp3",
			"https://audio.example/quran_am_audio/s024.mp3",
			"https://audio.example/quran_am_audio/s025.mp3",
			"https://audio.example/quran_am_audio/s026.mp3",
			"https://audio.example/quran_am_audio/s027.mp3",
			"https://audio.example/quran_am_audio/s028.mp3",
			"https://audio.example/quran_am_audio/s029.mp3",
			"https://audio.example/quran_am_audio/s030.mp3",
			"https://audio.example/quran_am_audio/s031.mp3",
			"https://audio.example/quran_am_audio/s032.mp3",
			"https://audio.example/quran_am_audio/s033.mp3",
			"https://audio.example/quran_am_audio/s034.mp3",
			"https://audio.example/quran_am_audio/s035.mp3",
			"https://audio.example/quran_am_audio/s036.mp3",
			"https://audio.example/quran_am_audio/s037.mp3",
			"https://audio.example/quran_am_audio/s038.mp3",
			"https://audio.example/quran_am_audio/s039.mp3",
			"https://audio.example/quran_am_audio/s040.mp3",
			"https://audio.example/quran_am_audio/s041.mp3",
			"https://audio.example/quran_am_audio/s042.mp3",
			"https://audio.example/quran_am_audio/s043.mp3",
			"https://audio.example/quran_am_audio/s044.mp3",
			"https://audio.example/quran_am_audio/s045.mp3",
			"https://audio.example/quran_am_audio/s046.mp3",
			"https://audio.example/quran_am_audio/s047.mp3",
			"https://audio.example/quran_am_audio/s048.mp3",
			"https://audio.example/quran_am_audio/s049.mp3",
			"https://audio.example/quran_am_audio/s050.mp3",
			"https://audio.example/quran_am_audio/s051.mp3",
			"https://audio.example/quran_am_audio/s052.mp3",
			"https://audio.example/quran_am_audio/s053.mp3",
			"https://audio.example/quran_am_audio/s054.mp3",
			"https://audio.example/quran_am_audio/s055.mp3",
			"https://audio.example/quran_am_audio/s056.mp3",
			"https://audio.example/quran_am_audio/s057.mp3",
			"https://audio.example/quran_am_audio/s058.mp3",
			"https://audio.example/quran_am_audio/s059.mp3",
			"https://audio.example/quran_am_audio/s060.mp3",
			"https://audio.example/quran_am_audio/s061.mp3",
			"https://audio.example/quran_am_audio/s062.mp3",
			"https://audio.example/quran_am_audio/s063.mp3",
			"https://audio.example/quran_am_audio/s064.mp3",
			"https://audio.example/quran_am_audio/s065.mp3",
			"https://audio.example/quran_am_audio/s066.mp3",
			"https://audio.example/quran_am_audio/s067.mp3",
			"https://audio.example/quran_am_audio/s068.mp3",
			"https://audio.example/quran_am_audio/s069.mp3",
			"https://audio.example/quran_am_audio/s070.mp3",
			"https://audio.example/quran_am_audio/s071.mp3",
			"https://audio.example/quran_am_audio/s072.mp3",
			"https://audio.example/quran_am_audio/s073.mp3",
			"https://audio.example/quran_am_audio/s074.mp3",
			"https://audio.example/quran_am_audio/s075.mp3",
			"https://audio.example/quran_am_audio/s076.mp3",
			"https://audio.example/quran_am_audio/s077.mp3",
			"https://audio.example/quran_am_audio/s078.mp3",
			"https://audio.example/quran_am_audio/s079.mp3",
			"https://audio.example/quran_am_audio/s080.mp3",
			"https://audio.example/quran_am_audio/s081.mp3",
			"https://audio.example/quran_am_audio/s082.mp3",
			"https://audio.example/quran_am_audio/s083.mp3",
			"https://audio.example/quran_am_audio/s084.mp3",
			"https://audio.example/quran_am_audio/s085.mp3",
			"https://audio.example/quran_am_audio/s086.mp3",
			"https://audio.example/quran_am_audio/s087.mp3",
			"https://audio.example/quran_am_audio/s088.mp3",
			"https://audio.example/quran_am_audio/s089.mp3",
			"https://audio.example/quran_am_audio/s090.mp3",
			"https://audio.example/quran_am_audio/s091.mp3",
			"https://audio.example/quran_am_audio/s092.mp3",
			"https://audio.example/quran_am_audio/s093.mp3",
			"https://audio.example/quran_am_audio/s094.mp3",
			"https://audio.example/quran_am_audio/s095.mp3",
			"https://audio.example/quran_am_audio/s096.mp3",
			"https://audio.example/quran_am_audio/s097.mp3",
			"https://audio.example/quran_am_audio/s098.mp3",
			"https://audio.example/quran_am_audio/s099.mp3",
			"https://audio.example/quran_am_audio/s100.mp3",
			"https://audio.example/quran_am_audio/s101.mp3",
			"https://audio.example/quran_am_audio/s102.mp3",
			"https://audio.example/quran_am_audio/s103.mp3",
			"https://audio.example/quran_am_audio/s104.mp3",
			"https://audio.example/quran_am_audio/s105.mp3",
			"https://audio.example/quran_am_audio/s106.mp3",
			"https://audio.example/quran_am_audio/s107.mp3",
			"https://audio.example/quran_am_audio/s108.mp3",
			"https://audio.example/quran_am_audio/s109.mp3",
			"https://audio.example/quran_am_audio/s110.mp3",
			"https://audio.example/quran_am_audio/s111.mp3",
			"https://audio.example/quran_am_audio/s112.mp3",
			"https://audio.example/quran_am_audio/s113.mp3",
			"https://audio.example/quran_am_audio/s114.mp3"
	};

	/**
	 * Performs the same check-create-copy sequence as createDataBasew but without logging. An
	 * IOException from copying is caught and rethrown as an Error, so the declared IOException is
	 * not what callers receive when the copy fails.
	 */
	public void createDataBase() throws IOException {
		boolean mDataBaseExist = checkDataBase();
		if (!mDataBaseExist) {
			// This call makes the helper create the databases directory and an empty file, so the
			// FileOutputStream in copyDataBase can open the path. The copy then overwrites that
			// file with the bundled asset; the handle to the empty file is closed first, so the
			// next getReadableDatabase opens the copy.
			this.getReadableDatabase();
			this.close();
			try {
				copyDataBase();
			} catch (IOException mIOException) {
				throw new Error("Error copying database");
			}
		}
	}
	public DB_Word(Context context) {
		// Version 1 is passed to the helper. Because onUpgrade is empty, raising it would not
		// replace or change the copied file.
		super(context, DB_NAME, null, 1);
		this.context = context;
		// getDatabasePath gives the file inside the app's databases directory; taking its parent
		// and adding "/" leaves just the directory, to which DB_NAME is appended later.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * This is the variant that openDataBase uses. It returns at once when the file is present and
	 * otherwise runs the create-close-copy steps.
	 */
	public void createDataBasew() {
		if (checkDataBase()) {
			Log.i(getClass().toString(), "Database already exists");
			return;
		}
		getReadableDatabase();
		close();

		try {
			copyDataBase();

		} catch (IOException e) {
			Log.e(getClass().toString(), "Copying error");
			// The failure is logged first, then turned into an Error, which callers catching only
			// Exception do not intercept.
			throw new Error("Error copying database!");
		}
	}

	/**
	 * Opens the database at most once per instance. Later calls return the cached handle without
	 * checking the file again.
	 */
	public SQLiteDatabase openDataBase() throws SQLException
	{
		String myPath = DB_PATH + DB_NAME;
		if(db==null){
			createDataBasew();
			// The file is opened directly rather than through the helper, so the helper's onOpen
			// callback does not run for this handle. The file is known to exist because
			// createDataBasew has just made sure of it.
			db= SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		return db;

	}

	private boolean checkDataBase() {
		// Only the file's presence is tested; its size and contents are not.
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	private void copyDataBase() throws IOException {
		InputStream mInput = context.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream mOutput = new FileOutputStream(outFileName);
		// The asset is copied in 1024-byte chunks rather than being read into memory all at once.
		byte[] mBuffer = new byte[1024];
		int mLength;
		// read returns -1 at end of stream, which ends the loop. For example, a 2,500-byte asset
		// is written as 1024, 1024 and 452 bytes, after which read returns -1.
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		// Flushing before closing ensures every buffered byte reaches the file before the helper
		// reopens it.
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// disableWriteAheadLogging exists only from API 16, which is why the version check is
		// needed. It keeps handles opened by the helper in rollback-journal mode, so changes go
		// into the main file rather than a separate log file.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			db.disableWriteAheadLogging();
	}

	/**
	 * Left empty because the tables come from the copied asset. When the helper first creates the
	 * empty file in createDataBase, this runs with nothing to do, and that file is then
	 * overwritten.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	/**
	 * Left empty, so a version change leaves the existing file and its data unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
