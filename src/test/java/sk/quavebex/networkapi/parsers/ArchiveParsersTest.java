/*
 * Checks that the three archive parsers fill their response objects from JSON: the init parser
 * fills genres, rating icons and sorts, the genre parser fills a list of movies, and the detail
 * parser fills a single movie. Inputs are written with single quotes and turned into JSON by
 * json(). detail() builds one shared movie body, so assertMovie() checks the same fields for the
 * genre and the detail parser. The last test walks the fallback branches: an unknown selected
 * sort, an unknown reference type, a non-image medium, a missing reference or date, and a reply
 * with no data.
 */
package sk.quavebex.networkapi.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import sk.quavebex.networkapi.data.ArchiveMovieItem;
import sk.quavebex.networkapi.data.OtherIconTypeArchive;
import sk.quavebex.networkapi.data.SvgIconTypeArchive;
import sk.quavebex.networkapi.enums.ArchiveMediaItemTypeEnum;
import sk.quavebex.networkapi.enums.ArchiveReferenceTypeEnum;
import sk.quavebex.networkapi.responses.DetailArchiveResponse;
import sk.quavebex.networkapi.responses.GenreArchiveResponse;
import sk.quavebex.networkapi.responses.InitArchiveResponse;

/** Job 34: the archive parsers fill their response types from JSON (Robolectric, as the parsers log). */
@RunWith(RobolectricTestRunner.class)
public class ArchiveParsersTest {

    /**
     * Lets JSON sit in Java strings without escaping; every single quote becomes a double quote,
     * so the text itself cannot contain an apostrophe.
     */
    private static JSONObject json(String singleQuoted) throws Exception {
        return new JSONObject(singleQuoted.replace('\'', '"'));
    }

    private static String detail(String reference) {
        // The reference argument is spliced in just before the closing brace, so it must begin
        // with a comma. The description holds a JSON newline escape between "end" and "Start", and
        // the stop date is the empty string; assertMovie expects both as they come out of the
        // parser.
        return "{'title':'Film','genres':'Drama','info':'SK 2020','description':'end\\nStart','description_short':'short',"
                + "'trailer':'http://t/1.m3u8','media':[{'type':'image','url':'http://i/1.jpg','width':640,'height':360,'aspect_ratio':1.78}],"
                + "'directed':[{'id':'d1','name':'Director'}],'actors':[{'id':'a1','name':'Actor'},{'id':'a2','name':'Actress'}],"
                + "'rating':[{'id':'r1','value':'12'}],'meta':{'start':'2024-05-01T20:00:00+0200','stop':''}" + reference + "}";
    }

    /**
     * The escaped newline in the description is expected to be gone ("end\nStart" gives
     * "endStart"). The empty stop date is expected to stay an empty string, not null.
     */
    private static void assertMovie(ArchiveMovieItem movie) {
        assertEquals("Film", movie.getTitle());
        assertEquals("Drama", movie.getGenres());
        assertEquals("endStart", movie.getDescription());
        assertEquals("short", movie.getDescriptionShort());
        assertEquals("http://t/1.m3u8", movie.getTrailer());
        assertEquals(ArchiveMediaItemTypeEnum.IMAGE, movie.getMedia().get(0).getType());
        assertEquals(640, movie.getMedia().get(0).getWidth());
        assertEquals(1.78, movie.getMedia().get(0).getAspectRatio(), 1e-9);
        assertEquals("Director", movie.getDirected().get(0).getName());
        assertEquals(2, movie.getActors().size());
        assertEquals("12", movie.getRating().get(0).getValue());
        assertEquals("2024-05-01T20:00:00+0200", movie.getStart().getDateString());
        assertEquals("", movie.getStop().getDateString());
    }

    @Test
    public void initParserFillsGenresRatingsAndSorts() throws Exception {
        InitArchiveResponse response = new InitArchiveResponse();
        // The menu has two item blocks and only the first holds a list, with a titled entry, a
        // divider and an entry that has only an id. Ratings carry one svg icon and one png icon,
        // and settings.selected names the second sort.
        InitArchiveParser.Companion.parse(json("{'data':{'menu':{'items':[{'list':[{'id':'1','title':'Filmy'},"
                + "{'id':'2','divider':true},{'id':'3'}]},{'title':'no list'}]},"
                + "'rating':{'12':{'icon':{'type':'svg','source':'http://i/12.svg'}},'15':{'icon':{'type':'png','source':'http://i/15.png'}}},"
                + "'sorts':{'list':[{'id':'new','name':'Newest'},{'id':'az','name':'A-Z'}],'settings':{'selected':'az'}}}}"), response);

        // Two genres come from three list entries: the titled one and the divider are kept, and
        // the entry with only an id is not in the list.
        assertEquals(2, response.getGenresArchiveArrayList().size());
        assertEquals("Filmy", response.getGenresArchiveArrayList().get(0).getTitle());
        assertTrue(response.getGenresArchiveArrayList().get(1).isDivider());
        assertEquals(2, response.getRatingsArrayList().size());
        assertEquals("12", response.getRatingsArrayList().get(0).getKey());
        // The svg icon becomes SvgIconTypeArchive and the png icon becomes OtherIconTypeArchive,
        // which still keeps its source URL.
        assertTrue(response.getRatingsArrayList().get(0).getIconType() instanceof SvgIconTypeArchive);
        assertTrue(response.getRatingsArrayList().get(1).getIconType() instanceof OtherIconTypeArchive);
        assertEquals("http://i/15.png", response.getRatingsArrayList().get(1).getSource());
        assertEquals(2, response.getSortsArrayList().size());
        // The default sort is the sort whose id matches settings.selected ("az"), even though
        // "new" comes first in the list.
        assertEquals("az", response.getDefaultSort().getId());
    }

    @Test
    public void genreParserAddsOneMoviePerDetail() throws Exception {
        GenreArchiveResponse response = new GenreArchiveResponse();
        // Of the two list entries only the first has a detail object. Its reference carries a
        // series id and a channel, which the detail test's reference leaves out.
        GenreArchiveParser.Companion.parse(json("{'data':{'list':[{'detail':" + detail(",'reference':{'id':5,'series_id':7,"
                + "'type':'archive_series','channel':{'id_content':'joj','name':'JOJ'}}") + "},{'title':'no detail'}]}}"), response);

        // One movie, because the entry without "detail" adds nothing.
        assertEquals(1, response.getArchiveMoviesArrayList().size());
        ArchiveMovieItem movie = response.getArchiveMoviesArrayList().get(0);
        assertMovie(movie);
        assertEquals(ArchiveReferenceTypeEnum.ARCHIVE_SERIES, movie.getReference().getType());
        assertEquals(Integer.valueOf(7), movie.getReference().getSeriesId());
        assertEquals("joj", movie.getReference().getChannel().getIdContent());
    }

    @Test
    public void detailParserSetsTheMovie() throws Exception {
        DetailArchiveResponse response = new DetailArchiveResponse();
        // The detail parser reads the movie directly from data, with no list around it.
        DetailArchiveParser.Companion.parse(json("{'data':" + detail(",'reference':{'id':5,'type':'archive_item'}") + "}"), response);

        ArchiveMovieItem movie = response.getArchiveMovieItem();
        assertMovie(movie);
        assertEquals(ArchiveReferenceTypeEnum.ARCHIVE_ITEM, movie.getReference().getType());
        assertEquals(Integer.valueOf(5), movie.getReference().getId());
        // A reference without series_id is expected to give 0, not null, while a missing channel
        // stays null.
        assertEquals(Integer.valueOf(0), movie.getReference().getSeriesId());
        assertNull(movie.getReference().getChannel());
    }

    @Test
    public void branchesDefaultSortReferenceAndMediaType() throws Exception {
        // An unknown selected sort falls back to the first sort.
        InitArchiveResponse init = new InitArchiveResponse();
        // "gone" matches no sort id, so the fallback to the first sort is taken.
        InitArchiveParser.Companion.parse(json("{'data':{'sorts':{'list':[{'id':'new','name':'Newest'},{'id':'az','name':'A-Z'}],"
                + "'settings':{'selected':'gone'}}}}"), init);
        assertEquals("new", init.getDefaultSort().getId());

        // An unknown reference type stays UNDEFINED, a missing reference gives null, a non-image medium is UNDEFINED.
        GenreArchiveResponse genre = new GenreArchiveResponse();
        // The first detail has only a reference of an unknown type and a video medium. The second
        // is an empty object, so it still yields a movie, but with no reference, media or dates.
        GenreArchiveParser.Companion.parse(json("{'data':{'list':[{'detail':{'reference':{'type':'live'},'media':[{'type':'video'}]}},"
                + "{'detail':{}}]}}"), genre);
        ArrayList<ArchiveMovieItem> movies = genre.getArchiveMoviesArrayList();
        assertEquals(ArchiveReferenceTypeEnum.UNDEFINED, movies.get(0).getReference().getType());
        assertEquals(ArchiveMediaItemTypeEnum.UNDEFINED, movies.get(0).getMedia().get(0).getType());
        assertNull(movies.get(1).getReference());
        // A missing meta start is expected to give a date object with an empty string, not a null
        // date.
        assertEquals("", movies.get(1).getStart().getDateString());

        // Without "data" the detail response keeps its value.
        DetailArchiveResponse detail = new DetailArchiveResponse();
        // The reply has no "data" key, so the parser never sets the movie, and the getter still
        // returns null.
        DetailArchiveParser.Companion.parse(json("{'code':404}"), detail);
        assertNull(detail.getArchiveMovieItem());
    }
}
