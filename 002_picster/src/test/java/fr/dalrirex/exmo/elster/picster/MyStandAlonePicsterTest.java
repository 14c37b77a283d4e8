/*
 * Launches the standalone PicSter entry point, finds its showing window by title, and checks its
 * label and close behaviour.
 */
package fr.dalrirex.exmo.elster.picster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.Test;
import org.mindswap.form.ComponentFinder;

public class MyStandAlonePicsterTest
{
  @Test
  public void startOpensThePicsterWindowWithAFormControl()
  {
    MyStandAlonePicster.main(new String[0]);
    // get fails the test with NoSuchElementException if no showing frame has that title.
    JFrame aWindow = (JFrame)Arrays.stream(Frame.getFrames())
      .filter(f -> f.isShowing() && "PicSter".equals(f.getTitle())).findFirst().get();
    try
    {
      assertTrue(ComponentFinder.labels(aWindow).contains("No Current Instance"));
      assertEquals(JFrame.EXIT_ON_CLOSE, aWindow.getDefaultCloseOperation());
    }
    finally
    {
      // Disposing in finally closes the window even when an assertion fails.
      aWindow.dispose();
    }
  }
}
