/*
 * Standalone launcher that prints a version banner, creates this subclass and calls init, which
 * hands off to the inherited initPicster.
 */
package fr.dalrirex.exmo.elster.picster;

//MyStandAlonePicster.java
public class MyStandAlonePicster extends Picster{
     public static void main(String[] args) {

       System.out.println("\nPicSter v2.00") ;
	System.out.println();

        Picster picShare = new MyStandAlonePicster();
	picShare.init();
}

  protected void init(){
                initPicster();
  }
}
