/*
 * Exchanges request/reply messages with a server over one TCP socket; connect must be called
 * before rpc or close, since both use the socket it opens. rpc writes the command bytes with no
 * terminator, reads a 5-byte length header and then exactly that many reply bytes. rpc and close
 * are synchronized, so one exchange finishes before another starts or the socket closes.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import javax.swing.JOptionPane;

/** 
 * CstServer: connects to the server socket and exchanges
 * commands and replies.
 */

public class CstServer {
  Socket socket = null;
  public static String usrId;

  public synchronized void close () {
      try {
          socket.close ();
      } catch (IOException ex) {
          JOptionPane.showMessageDialog(CstClient.sharedInstance(),
            ex.getMessage(),
            "Warning",
            JOptionPane.WARNING_MESSAGE);
          System.out.println(ex.getMessage());
      }
  }

  public void connect (String server, int port) throws IOException {
      socket = new Socket (server, port);
  }

  public synchronized String rpc (String op) {
	String str = "" ;
    Debug.println (" op ==>"+op);

    // send the query to server; the reply starts with a 5 byte length field
    try {
      byte [] b = op.getBytes();
      byte [] r = new byte [1024];

      DataOutputStream dos = new DataOutputStream (
          socket.getOutputStream ());
      DataInputStream dis = new DataInputStream (
          socket.getInputStream ());

      dos.write (b);
      dis.readFully (r, 0, 5);
      // Only the first 5 bytes of r are used. String(byte[], 0) maps each byte straight to a char,
      // and trim allows surrounding spaces; for example, "   42" gives 42.
      int length = Integer.parseInt (new String (r, 0).trim ());
      byte [] reply = new byte [length];
      dis.readFully (reply, 0, length);

      str=new String (reply, 0);
    } catch (IOException ex) {
      JOptionPane.showMessageDialog(CstClient.sharedInstance(),
            ex.getMessage()+".\n\n" +
            "Please clean the browser cache by" +
            " hit <shift> reload and restart.",
            "Error",
            JOptionPane.WARNING_MESSAGE);
      // On an I/O failure the caller receives "0" instead of a reply.
      return "0";
    }
    Debug.println ("op return -->"+str);
    return str;
  }

}
