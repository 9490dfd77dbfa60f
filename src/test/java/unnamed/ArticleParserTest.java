/*
 * Checks how the article parser turns JSON arrays into objects: which of two keys wins when both
 * are given, and how an item that cannot be parsed cuts the result short. Every call gets the
 * empty NONE array as its Section[] argument.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArticleParserTest {
    private static final Section[] NONE = new Section[0];

    @Test
    public void rubriqueNameOverridesRubrique() {
        // "rubrique_name" wins even though "rubrique" comes first in the object, so the order of
        // the keys does not decide it.
        SectionStyle[] a = new ArticleParser().parseArticles("[{\"id\":1,\"title\":\"t\",\"updated_at\":\"d\","
                + "\"rubrique\":\"Monde\",\"rubrique_name\":\"Sport\"}]", false, NONE);
        assertEquals("Sport", a[0].getParent());
    }

    @Test
    public void photosPreferredOverPhoto() {
        // The "235x162" entry of "photos" is taken over "photo".url, although "photo" comes first.
        SectionStyle[] a = new ArticleParser().parseArticles("[{\"id\":1,\"title\":\"t\",\"updated_at\":\"d\","
                + "\"photo\":{\"url\":\"p1\"},\"photos\":{\"235x162\":\"p2\"}}]", false, NONE);
        assertEquals("p2", a[0].getPhotoUrl());
    }

    @Test
    public void failingItemTrimsTheArray() {
        ArticleSummary[] g = new ArticleParser().parseArticleSummaries("[{\"id\":1,\"title\":\"a\",\"updated_at\":\"d\","
                + "\"photos\":{\"235x162\":\"u\"}},{\"id\":2,\"title\":\"b\",\"updated_at\":\"d\"},{\"id\":3}]", NONE);
        assertEquals(1, g.length);
        assertEquals("u", g[0].getImageUrl());
        // The second category has no "slug". The third is complete but is still missing from the
        // result, so the array ends at the first failing item rather than skipping it: length 1,
        // not 2.
        Section[] c = new ArticleParser().parseCategories("[{\"title\":\"a\",\"slug\":\"a\"},{\"title\":\"b\"},"
                + "{\"title\":\"c\",\"slug\":\"c\"}]");
        assertEquals(1, c.length);
        // a null entry is passed over when a category is looked up
        assertSame(c[0], CategoryLookup.findCategory(new Section[] {null, c[0]}, "A"));
    }
}
