/*
 * Loads songs from MediaStore's external audio table into SongItems, then derives album and artist
 * category containers from the content source's already loaded "items" container. loadContainer
 * fills that flat song list. loadCategories groups it into albums or artists depending on the
 * container id. loadItems filters it again to the songs of one album, matched by album id, or one
 * artist, matched by name ignoring case. Every grouping and filtering path fetches
 * contentSource.getContainer(MUSIC, "items"), casts its items to SongItem, and logs a
 * LoadException instead of propagating it.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.lenovo.log.AnalyticsLog;

import java.util.ArrayList;
import java.util.List;

public class MusicContentLoader extends BaseContentLoader {

    /**
     * buildSongItem reads these columns by position, so any change in order must be made there
     * too.
     */
    public static final String[] projection = new String[] {
            MediaStore.Audio.Media._ID, //0
            MediaStore.Audio.Media.TITLE, //1
            MediaStore.Audio.Media.ALBUM_ID, //2
            MediaStore.Audio.Media.ALBUM, //3
            MediaStore.Audio.Media.ARTIST_ID,//4
            MediaStore.Audio.Media.ARTIST, //5
            MediaStore.Audio.Media.DURATION, //6
            MediaStore.Audio.Media.SIZE, //7
            MediaStore.Audio.Media.DATA, //8
            MediaStore.Audio.Media.DATE_MODIFIED, //9
    };

    public MusicContentLoader(final Context context, final ContentSource contentSource) {
        super(context, contentSource);
    }

    /**
     * The container id comes from ContentSource.toContainerId and category_id is the album id.
     * Name, thumbnail flag and category path are copied from the first song in songsList with that
     * album id; if no song matches, those properties are never set.
     */
    private ContentContainer buildAlbumItem(int albumId, List songsList) {
        PropertyBag props = new PropertyBag();
        props.put("id", (Object) ContentSource.toContainerId(String.valueOf(albumId)));
        props.put("category_id", albumId);

        //get album name from one song
        for(Object obj : songsList) {
            SongItem item = (SongItem) obj;
            if(albumId == item.getAlbumId()) {
                props.put("name", (Object) item.getAlbumName());
                props.put("has_thumbnail", true);
                props.put("category_path", (Object) FileUtils.getParentPath(item.getFilePath()));
                break;
            }
        }
        return new CategoryContainer(ContentType.MUSIC, props);
    }

    private ContentItem buildSongItem(final Context context, final Cursor fileListCursor) {
        PropertyBag props = new PropertyBag();
        int mediaId = fileListCursor.getInt(0);
        props.put("id", mediaId);
        props.put("ver", (Object) "");
        props.put("name", (Object) fileListCursor.getString(1));
        props.put("has_thumbnail", true);
        props.put("file_path", (Object) fileListCursor.getString(8));
        props.put("file_size", FileSizeUtils.resolveFileSize(
                fileListCursor.getLong(7),
                fileListCursor.getString(8)));
        props.put("is_exist", true);

        props.put("media_id", mediaId);
        props.put("album_id", fileListCursor.getInt(2));
        props.put("album_name", (Object) fileListCursor.getString(3));
        props.put("artist_id", fileListCursor.getInt(4));
        props.put("artist_name", (Object) fileListCursor.getString(5));
        props.put("duration", fileListCursor.getLong(6));
        // MediaStore stores DATE_MODIFIED in seconds; multiplying by 1000 gives milliseconds, e.g.
        // 1500000000 becomes 1500000000000, computed in long so it cannot overflow int.
        props.put("date_modified", fileListCursor.getLong(9)*1000);

        return new SongItem(props);
    }

    /**
     * Returns true at the first container whose name matches, so each call is one pass over
     * categoryList. name must be non-null because equalsIgnoreCase is called on it, and every
     * entry must be a CategoryContainer or the cast fails.
     */
    private boolean containsName(List categoryList, String name) {
        for(Object obj : categoryList) {
            ContentContainer container = (ContentContainer) obj;
            CategoryContainer catContainer = (CategoryContainer) container;

            //ignore case because for example "unknown artist" & "Unknown Artist" are the same artists
            if(name.equalsIgnoreCase(catContainer.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id is "artists/" plus the artist id, e.g. artist 7 gives "artists/7"; unlike albums it
     * does not go through toContainerId. The name comes from the first song with that artist id.
     */
    private ContentContainer buildArtistItem(int artistId, List songsList) {
        PropertyBag props = new PropertyBag();
        props.put("id", (Object) ("artists/" + artistId));
        props.put("category_id", artistId);

        //get artist name from one song
        for(Object obj : songsList) {
            SongItem item = (SongItem) obj;
            if(artistId == item.getArtistId()) {
                props.put("name", (Object) item.getArtistName());
                props.put("has_thumbnail", true);
                break;
            }
        }

        return new CategoryContainer(ContentType.MUSIC, props);
    }

    /**
     * Creates one container per distinct album id, in the order each id first appears in the song
     * list. catMap serves only as a seen-set keyed by album id. Each new album rescans the whole
     * list in buildAlbumItem, so the cost grows with albums times songs.
     */
    private void loadAlbums(ContentContainer container) {
        try {
            ContentContainer musicIndexer = contentSource.getContainer(ContentType.MUSIC, "items");
            List songsList = musicIndexer.getItems();

            List categoryList = new ArrayList();
            SparseArray catMap = new SparseArray();
            for (int i = 0; i < songsList.size(); i++) {
                SongItem song = (SongItem) songsList.get(i);
                if(catMap.get(song.getAlbumId()) == null) {
                    ContentContainer catContainer = buildAlbumItem(song.getAlbumId(), songsList);
                    categoryList.add(catContainer);
                    catMap.put(song.getAlbumId(), catContainer);
                }
            }
            // Only child containers are set here; the items argument is null.
            container.setChildren(categoryList, null);
        } catch (LoadException e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        }
    }

    /**
     * Artists are deduplicated by name ignoring case, not by id. Two artist ids named "Unknown"
     * and "unknown" therefore give one container, built from the artist id of the first song seen.
     */
    private void loadArtists(ContentContainer container) {
        try {
            ContentContainer musicIndexer = contentSource.getContainer(ContentType.MUSIC, "items");
            List songsList = musicIndexer.getItems();

            List categoryList = new ArrayList();
            for (int i = 0; i < songsList.size(); i++) {
                SongItem song = (SongItem) songsList.get(i);
                // containsName is a linear scan, so this loop costs songs times artists found so
                // far.
                if(!containsName(categoryList, song.getArtistName())) {
                    ContentContainer catContainer = buildArtistItem(song.getArtistId(), songsList);
                    categoryList.add(catContainer);
                }
            }
            container.setChildren(categoryList, null);
        } catch (LoadException e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        }
    }

    /**
     * Keeps the songs whose album id equals the container's category id, in song-list order.
     */
    private void loadAlbumSongs(ContentContainer container) {
        Preconditions.checkTrue(container instanceof CategoryContainer);
        CategoryContainer categoryContainer = (CategoryContainer) container;

        try {
            ContentContainer musicIndexer = contentSource.getContainer(ContentType.MUSIC, "items");
            List tmpList = musicIndexer.getItems();

            List itemList = new ArrayList();
            for (Object obj : tmpList) {
                SongItem song = (SongItem) obj;
                if (categoryContainer.getCategoryId() == song.getAlbumId()) {
                    itemList.add(song);
                }
            }
            container.setChildren((List) null, itemList);
        } catch (LoadException e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        }
    }

    /**
     * Matches by artist name ignoring case, consistent with how loadArtists merged artists, so one
     * container collects songs from every artist id sharing that name. getName() must be non-null.
     */
    private void loadArtistSongs(ContentContainer container) {
        Preconditions.checkTrue(container instanceof CategoryContainer);
        CategoryContainer categoryContainer = (CategoryContainer) container;

        try {
            ContentContainer musicIndexer = contentSource.getContainer(ContentType.MUSIC, "items");
            List tmpList = musicIndexer.getItems();

            List itemList = new ArrayList();
            for (Object obj : tmpList) {
                SongItem song = (SongItem) obj;
                if (categoryContainer.getName().equalsIgnoreCase(song.getArtistName())) {
                    itemList.add(song);
                }
            }
            container.setChildren((List) null, itemList);
        } catch (LoadException e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        }
    }

    @Override
    protected ContentContainer loadChildContainer(ContentType type, String id, int itemOrder) {
        try {
            ContentContainer musicIndexer = contentSource.getContainer(ContentType.MUSIC, "items");
            List categoryList = musicIndexer.getItems();
            if (id.startsWith("albums")) {
                return buildAlbumItem(itemOrder, categoryList);
            } else if (id.startsWith("artists")) {
                return buildArtistItem(itemOrder, categoryList);
            }
        } catch (LoadException e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        }
        return null;
    }

    @Override
    public ContentItem getItem(ContentType type, String id) {
        ContentItem item = null;
        // The id is passed as a bound selection argument, not concatenated into the clause.
        String whereClause = MediaStore.Audio.Media._ID + "=?";
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, whereClause, new String[] { String.valueOf(id) },
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);

        if( cursor == null) {
            Preconditions.fail("cannot get cursor for: " + MediaStore.Audio.Media._ID + "=" + id);
        } else {
            // a try to avoid an exceptions in cursor
            try {
                // Only the first matching row is read; with none, null is returned.
                if (cursor.moveToNext()) {
                    item = buildSongItem(context, cursor);
                }
            } catch (Exception e) {
                AnalyticsLog.w("LocalContentLoader", e.toString());
            }finally {
                SystemUtils.closeQuietly(cursor);
            }
        }

        return item;
    }

    @Override
    protected void loadContainer(final ContentContainer container) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);

        if (cursor == null) {
            AnalyticsLog.w("LocalContentLoader", "loadContainer(): URI:" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + ", Cursor is null");
            return;
        }

        // Rows are kept in DEFAULT_SORT_ORDER. An exception mid-scan ends the loop, but the songs
        // already built are still set on the container.
        List itemList = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                ContentItem item = buildSongItem(context, cursor);
                if (item != null) {
                    itemList.add(item);
                }
            }
        } catch (Exception e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        } finally {
            SystemUtils.closeQuietly(cursor);
        }

        container.setChildren((List) null, itemList);
    }

    @Override
    protected void loadCategories(ContentContainer container) {
        String id = container.getId();
        if (id.equalsIgnoreCase("albums")) {
            loadAlbums(container);
        } else if(id.equalsIgnoreCase("artists")) {
            loadArtists(container);
        }
    }

    @Override
    protected void loadItems(ContentContainer container) {
        // Routes by prefix, so an id like "artists/7" from buildArtistItem reaches
        // loadArtistSongs; an id with neither prefix is ignored.
        String id = container.getId();
        if (id.startsWith("albums")) {
            loadAlbumSongs(container);
        } else if (id.startsWith("artists")) {
            loadArtistSongs(container);
        }
    }


}
