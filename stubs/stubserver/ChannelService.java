// Stand-in for the game channel's web pages (BillingPay.moreGamesUrl): its more-games page for the app named in
// the query.
package stubserver;

public class ChannelService {

    static void register(StubServer server) {
        server.route("channel/moregames", r -> "<html><head><title>更多游戏</title></head><body>更多游戏 "
                + r.query + "</body></html>");
    }
}
