/*
 * Builds a singleton screen whose content is a fixed French legal and credits notice, and
 * remembers where the back action should lead. getInstance creates the page once from a section
 * and a page name. clearInstance drops the page so the next getInstance builds a new one with new
 * arguments. loadData supplies the notice as a title plus an HTML body wrapped in an
 * ArticleDataSource, and onBack swaps this page for a NewsView built from the stored section and
 * page name.
 */
package unnamed;

import org.kalmeo.kuix.core.Kuix;

/**
 * Information screen showing the publisher's legal notice.
 */
public class InfoPage extends ViewBase {

    /**
     * Singleton instance.
     */
    private static InfoPage instance;

    /**
     * Back destination info: keeps root page name.
     */
    private String pageName = "home";
    /**
     * Null until the constructor assigns it; onBack passes it as it stands to
     * NewsView.getInstance.
     */
    private Section section = null;

    private InfoPage(Section section, String pageName) {
        super("info");

        // init() runs before the two fields below are assigned, so while it runs pageName still
        // holds "home" and section is null.
        init();

        // Updates this page info
        this.pageName = pageName;
        this.section = section;
    }

    /**
     * section and pageName are used only when no instance exists. Later calls return the existing
     * page with its earlier back destination until clearInstance clears the singleton.
     */
    public static synchronized InfoPage getInstance(Section section,
                                                    String pageName) {
        if (instance == null) {
            instance = new InfoPage(section, pageName);
        }
        return instance;
    }

    /**
     * Clearing the static reference is what makes getInstance use new section and page name
     * arguments; without it the first ones stay for as long as the class stays loaded.
     */
    protected void clearInstance() {
        // Allows destroy this instance on next display
        instance = null;
    }

    protected boolean loadData() {

        // The body is HTML markup written inline as string pieces, using br tags for line breaks,
        // p tags for paragraphs and a single a tag with an href.
        SectionStyle infoDocument = new SectionStyle();
        infoDocument.setTitle("À propos");
        infoDocument.setBody(
            "Le site journal.example et l’application pour Nokia Java “journal.example” sont la "
            +
            "propriété et sont édités par :" +
            "<br /><br />" +
            "Editions Exemple SAS, société par actions simplifiée, inscrite au Registre du Commerce et "
            +
            "des Sociétés de Paris sous le n° B 000 000 000 au capital de 5.694.848 euros, "
            +
            "dont le siège social est 1, rue de l'Exemple 75000 Paris Téléphone : "
            + "01 00 00 00 00" +
            "<br /><br />" +
            "Le Directeur de la publication est Claude Exemple, Président de la société éditrice."
            +
            "<br /><br />" +
            "L'accès à certains contenus du site journal.example suppose que l'utilisateur "
            +
            "nous transmette des données personnelles le concernant. "
            +
            "Ces informations et leur nature sont indiquées sur la page du site qui "
            + "comporte ces demandes d'information." +
            " Les données personnelles concernant l’utilisateur sont destinées "
            + "à Editions Exemple. L’utilisateur dispose d’un droit d’accès et de "
            + "rectification des données personnelles communiquées par le biais de "
            + "ce mécanisme de suivi de navigation dans les conditions indiquées "
            +
            "ci-dessus. Par ailleurs, les utilisateurs sont informés que les données "
            +
            "les concernant font l'objet d'un traitement et qu'ils bénéficient "
            +
            "d'un droit d'accès et de rectification relativement aux données qui les "
            +
            "concernent ainsi que d'un droit d'information complémentaire. Ils "
            +
            "peuvent exercer ces droits et obtenir communication des données les "
            +
            "concernant auprès de Editions Exemple, 1, rue de l'Exemple, "
            + "75000 Paris." +
            "<br /><br />" +
            "En conformité avec les dispositions de la loi n°78-17 du 6 janvier "
            +
            "1978 relative à l'informatique, aux fichiers et aux libertés, les "
            +
            "traitements de données réalisés à partir du site journal.example ont fait "
            +
            "l'objet d'une déclaration auprès de la Commission Nationale de "
            + "l'Informatique et des Libertés (CNIL)." +
            "<br /><br />" +
            "Les conditions générales d’utilisation de journal.example quel que soit "
            + "le terminal de consultation sont accessibles à l’adresse" +
            "<br />" +
            "<a href=\"http://www.journal.example/cgu.php\">http://www.journal.example/cgu.php</a>" +
            "<br /><br />" +
            "<p></p>" +
            "<p>Developed by Example Studio<br/>" +
            "http://www.studio.example</p>" +
            "<p>Version 1.0</p>");

        // Assigning model hands the notice to the view, with the null argument and
        // SizeTemplate.largeSize passed as they stand. The method always returns true, since the
        // notice is built in memory and no request is made.
        model = new ArticleDataSource(infoDocument, null, SizeTemplate.largeSize);

        return true;
    }

    /**
     * Going back rebuilds the destination as a NewsView from the section and page name kept
     * when this page was created.
     */
    protected void onBack() {
        // This page is removed before the NewsView is pushed, so going back does not leave the
        // info page beneath it on the frame stack.
        Kuix.getFrameStack().remove(this);
        Kuix.getFrameStack().push(NewsView.getInstance(section,
                                                        pageName));
    }
}
