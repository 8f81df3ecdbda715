// The web app, release 1002: the lottery results page that the hash (such as #pushproject/9) names.
window.onload = function () {
    var app = document.getElementById('app');
    function show() {
        app.textContent = Config.Lottery + ' ' + Config.VersionNum + ' (' + Config.CodeVer + ') ' + location.hash;
    }
    window.onhashchange = show;
    show();
};
