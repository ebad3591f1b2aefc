var ClientConfig = {
//Game_Url : "http://127.0.0.1/old/index.js",
    Game_Url : "http://127.0.0.1:8080/sanguo/index.js",
    Version : "1.0.0",
};
