// Stand-in for using the phone by hand: starts the school server stand-in and the app on the phone
// stand-in (Robolectric), then takes one command a line on standard input and prints the screen as text.
// Offline, the server stand-in's port is closed (its data and sessions kept) until the phone is online.
// Not a test: README's start command runs it with JUnitCore.
package stubdevice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneConsole {

    private static final String HELP = "commands: screen | tap <id> | row <list id> <position> [<child id>] | type <id> <text>"
            + " | pick <id> <position> | tab <tabs id> <position> | menu <item id> | dialog <positive|negative|neutral|button text> | back"
            + " | allow | deny | answer <request code> <file path> | date <year> <month> <day> | time <hour> <minute>"
            + " | restart | offline | online | nowait <command> | wait | quit";

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            Phone phone = Phone.start(server.directoryUrl());
            System.out.println("server stand-in at " + server.baseUrl() + "\n" + HELP);
            System.out.print(phone.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                String[] w = line.trim().split("\\s+", 3);
                if (w[0].isEmpty()) {
                    continue;
                }
                if (w[0].equals("quit")) {
                    break;
                }
                try {
                    if (w[0].equals("offline") || w[0].equals("online")) {
                        server.setReachable(w[0].equals("online"));
                        phone.network(w[0].equals("online"));
                    } else if (w[0].equals("nowait")) {
                        String[] command = line.trim().substring(6).trim().split("\\s+", 3);
                        phone.noWait(() -> run(phone, command));
                    } else {
                        run(phone, w);
                    }
                } catch (Exception e) {
                    System.out.println("!! " + e);
                }
                System.out.print(phone.screen());
            }
        } finally {
            server.stop();
        }
    }

    private static void run(Phone phone, String[] w) {
        switch (w[0]) {
            case "screen": break;
            case "tap": phone.tap(w[1]); break;
            case "row": {
                String[] rest = w[2].split("\\s+");
                phone.tapRow(w[1], Integer.parseInt(rest[0]), rest.length > 1 ? rest[1] : null);
                break;
            }
            case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
            case "pick": phone.pick(w[1], Integer.parseInt(w[2])); break;
            case "tab": phone.tab(w[1], Integer.parseInt(w[2])); break;
            case "menu": phone.menu(w[1]); break;
            case "dialog": phone.dialog(w[1]); break;
            case "back": phone.back(); break;
            case "allow": phone.answerPermissions(true); break;
            case "deny": phone.answerPermissions(false); break;
            case "answer":
                phone.answerOutside(Integer.parseInt(w[1]), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(w[2]))));
                break;
            case "date": {
                String[] rest = w[2].split("\\s+");
                phone.date(Integer.parseInt(w[1]), Integer.parseInt(rest[0]), Integer.parseInt(rest[1]));
                break;
            }
            case "time": phone.time(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
            case "restart": phone.restart(); break;
            case "wait": phone.settle(); break;
            default: System.out.println(HELP);
        }
    }
}
