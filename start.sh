#!/usr/bin/env bash
# Starts the CST applet in IcedTea-Web (javaws) against the middleware stand-in
# stubs/CstMiddleware.java: the stand-in on localhost:9555 (the port the page's
# <param name="port"> names), the page and jar on localhost:$WEB_PORT, then javaws
# with a fresh user home whose .java.policy lets the sandboxed applet open its socket.
# Both servers end when javaws exits. Where there is no display: xvfb-run -a ./start.sh
set -eu
cd "$(dirname "$0")"
MW_PORT=9555
WEB_PORT=8555   # the page's codebase
mvn -B -q -DskipTests package
work=$(mktemp -d)
mkdir "$work/web" "$work/home"
cp target/cst.jar src/main/jnlp/cst.jnlp "$work/web/"
cat > "$work/home/.java.policy" <<POLICY
grant codeBase "http://localhost:$WEB_PORT/-" {
  permission java.net.SocketPermission "localhost:$MW_PORT", "connect,resolve";
};
POLICY
java stubs/CstMiddleware.java $MW_PORT stubs/data "$work/outbox" & mw=$!
python3 -m http.server $WEB_PORT --bind 127.0.0.1 --directory "$work/web" >/dev/null 2>&1 & web=$!
trap 'kill $mw $web 2>/dev/null' EXIT
for i in $(seq 100); do
    (exec 3<>/dev/tcp/127.0.0.1/$MW_PORT) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/$WEB_PORT) 2>/dev/null && break
    sleep 0.2
done
javaws -J-Duser.home="$work/home" -Xnofork http://localhost:$WEB_PORT/cst.jnlp
