package com.obviro.LostBat;

public class Settings {

    public static float treeVelocityX = 8.5f; //kecepatan gerak pohon ke arah x
    public static float birdVelocityY = 5.5f; //kecepatan melompat
    public static int score = 0;
    public static boolean stop_music = true;
    public static int level = 0;
    public static int coinScore = 0;

    //unutk kumpulan skor level yg bisa dibuka
    public static int scorelevel[] = {5000, 15000, 25000, 32000, 40000};

}
